package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.presenter.IrBrandSelectPresenter;
import cn.com.broadlink.unify.app.android_ir.view.IIrBrandSelectView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of adding a phone IR remote: the brand of the appliance type ("INTENT_TYPE"). The
 * library's brands are fetched and kept; the list shows the popular brands, then the others by
 * first letter, those beginning with a digit last; letters typed in the search list the brands
 * they begin. A brand leads to its code sets.
 */
@Route(path = "/ir/brand")
public class IrBrandSelectActivity extends TitleActivity implements IIrBrandSelectView {

    public IrBrandSelectPresenter mPresenter;

    @BLViewInject(id = R.id.et_ir_search, hintKey = R.string.common_ir_brand_search_hint)
    public EditText mEtSearch;
    @BLViewInject(id = R.id.lv_ir_list)
    public ListView mListView;

    private int mType;
    /** The shown rows: a section title (String) or a brand. */
    private final List<Object> mRows = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_ir_list);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_brand));
        mType = getIntent().getIntExtra("INTENT_TYPE", IRElectricTypes.TV);
        initView();
        refreshList();
        mPresenter.loadBrandList(mType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void initView() {
        mEtSearch.setVisibility(View.VISIBLE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mRows.size();
            }

            @Override
            public Object getItem(int position) {
                return mRows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                return mRows.get(position) instanceof IRBrandInfo;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false));
                Object row = mRows.get(position);
                view.setText(row instanceof IRBrandInfo ? ((IRBrandInfo) row).getName() : (String) row);
                view.setEnabled(row instanceof IRBrandInfo);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                if (mRows.get(position) instanceof IRBrandInfo) {
                    ARouter.getInstance().build("/ir/codeset")
                            .withInt("INTENT_TYPE", mType)
                            .withString("INTENT_BRAND", ((IRBrandInfo) mRows.get(position)).getName())
                            .navigation(IrBrandSelectActivity.this);
                }
            }
        });
    }

    @Override
    public void onBrandListLoaded(boolean kept) {
        if (!kept) {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_general_network_error));
        }
        refreshList();
    }

    private void refreshList() {
        mRows.clear();
        String letters = mEtSearch.getText().toString().trim();
        if (!letters.isEmpty()) {
            mRows.addAll(mPresenter.brandList(mType, letters, false));
        } else {
            addSection(BLMultiResourceFactory.text(R.string.common_ir_brand_hot), mPresenter.brandList(mType, null, true));
            for (char letter = 'A'; letter <= 'Z'; letter++) {
                addSection(String.valueOf(letter), mPresenter.brandList(mType, String.valueOf(letter), false));
            }
            addSection("#", mPresenter.brandList(mType, null, false));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addSection(String title, List<IRBrandInfo> brands) {
        if (!brands.isEmpty()) {
            mRows.add(title);
            mRows.addAll(brands);
        }
    }
}
