/*
 * Lists the brands of one appliance type and opens the code set pick of the tapped brand. The list
 * is first built from what the phone already holds. It is built again when the presenter's fetch
 * ends, whether or not new brands were kept, and again on every edit of the search text. Each
 * rebuild fills the group titles and mBrands in one pass, so a tapped group and item index into
 * the same brand the row shows.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.support.injection.helper.ActivityHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideListView;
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
 * first letter, those beginning with a digit last, each group under its title; letters typed in
 * the search list the brands they begin. A brand leads to its code sets.
 */
@Route(path = "/ir/brand")
public class IrBrandSelectActivity extends TitleActivity implements IIrBrandSelectView {

    /**
     * Set by ActivityHelper.inject in onCreate, and attached before the first load.
     */
    public IrBrandSelectPresenter mPresenter;

    @BLViewInject(id = R.id.et_ir_search, hintKey = R.string.common_ir_brand_search_hint)
    public EditText mEtSearch;
    @BLViewInject(id = R.id.lv_ir_list)
    public FastSlideListView mListView;

    /**
     * The appliance type from INTENT_TYPE, TV when the extra is missing; every local read and the
     * fetch use it.
     */
    private int mType;
    /** The shown brands, group by group as the list shows them. */
    private final List<List<IRBrandInfo>> mBrands = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because attachView and every later call use the presenter.
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_ir_brand_select);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_brand));
        mType = getIntent().getIntExtra("INTENT_TYPE", IRElectricTypes.TV);
        initView();
        // Shows the brands already held before the fetch, so the list is not empty while the
        // network answers.
        refreshList();
        mPresenter.loadBrandList(mType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter drop a fetch result that arrives after the page is gone.
        mPresenter.detachView();
    }

    private void initView() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the whole list from the phone's store; typing triggers no
                // fetch.
                refreshList();
            }
        });
        mListView.setOnItemClickListener(new FastSlideListView.OnItemClickListener() {
            @Override
            public void onItemClick(FastSlideListView listView, View view, int groupPosition, int itemPosition) {
                // A group's header row is no brand.
                if (itemPosition >= 0) {
                    // groupPosition can index mBrands directly because addGroup adds a title and
                    // its brands together and skips empty groups in both.
                    ARouter.getInstance().build("/ir/codeset")
                            .withInt("INTENT_TYPE", mType)
                            .withString("INTENT_BRAND", mBrands.get(groupPosition).get(itemPosition).getName())
                            .navigation(IrBrandSelectActivity.this);
                }
            }
        });
    }

    @Override
    public void onBrandListLoaded(boolean kept) {
        // A failed fetch still refreshes, so the brands kept from an earlier fetch stay listed.
        if (!kept) {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_general_network_error));
        }
        refreshList();
    }

    private void refreshList() {
        List<String> groups = new ArrayList<>();
        // Cleared here because every rebuild starts again from group zero.
        mBrands.clear();
        String letters = mEtSearch.getText().toString().trim();
        if (!letters.isEmpty()) {
            // With search text the list has a single group, titled by the upper-cased text; for
            // example "so" gives the title "SO".
            addGroup(groups, letters.toUpperCase(), mPresenter.brandList(mType, letters, false));
        } else {
            // Without search text the order is: the popular brands (hot true), one group for each
            // letter A to Z, then "#" (letters null, hot false). Empty groups are dropped, so a
            // type with no brand under Q shows no Q title.
            addGroup(groups, BLMultiResourceFactory.text(R.string.common_ir_brand_hot), mPresenter.brandList(mType, null, true));
            for (char letter = 'A'; letter <= 'Z'; letter++) {
                addGroup(groups, String.valueOf(letter), mPresenter.brandList(mType, String.valueOf(letter), false));
            }
            addGroup(groups, "#", mPresenter.brandList(mType, null, false));
        }
        // The list view takes only names, group by group, in the same order as the titles.
        List<List<String>> names = new ArrayList<>();
        for (List<IRBrandInfo> brands : mBrands) {
            List<String> group = new ArrayList<>();
            for (IRBrandInfo brand : brands) {
                group.add(brand.getName());
            }
            names.add(group);
        }
        mListView.setData(groups, names);
    }

    private void addGroup(List<String> groups, String title, List<IRBrandInfo> brands) {
        // Skipping empty groups keeps titles without rows out of the list and keeps groups and
        // mBrands the same length.
        if (!brands.isEmpty()) {
            groups.add(title);
            mBrands.add(brands);
        }
    }
}
