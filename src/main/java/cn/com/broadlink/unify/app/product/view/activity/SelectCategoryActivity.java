/*
 * Shows a two-column grid of device categories fetched through a presenter, with loading, error
 * and pull-to-refresh states, and opens the next add-device screen when a category is tapped.
 * onCreate injects the presenter, attaches this activity as its view, builds the grid and
 * listeners, then asks for the list. The presenter answers through loadCategorySuccess or
 * loadCategoryFail. The adapter and the activity share one list object, which is refilled in place
 * on each success. The reload button and a pull-down both repeat the same request.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;
import cn.com.broadlink.unify.app.product.view.ISelectCategoryView;
import cn.com.broadlink.unify.app.product.view.adapter.DeviceCategoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectCategoryActivity extends TitleActivity implements ISelectCategoryView {

    // ---------------- view id

    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_general_load_ing)
    public TextView mTVLoading;

    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_general_server_failure)
    public TextView mTVError;

    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button mBtnReload;

    @BLViewInject(id = R.id.ll_load)
    public LinearLayout mLLLoad;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout mLLError;

    @BLViewInject(id = R.id.rv_data)
    public RecyclerView mRVData;

    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;

    // ---------------- other instance

    public SelectCategoryPresenter mPresenter;

    public DeviceCategoryAdapter   mAdapter;

    /**
     * The same instance is handed to the adapter in initView, so it must be cleared and refilled
     * rather than replaced, or the grid would keep showing the old list.
     */
    public List<CategoryInfo>      mCategoryList   = new ArrayList<CategoryInfo>();

    public GridLayoutManager       mLayoutManager;

    // ---------------- basic lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView below, which dereferences mPresenter; this activity never
        // assigns that field itself.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_select_category);

        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_choose_devicetype));

        mPresenter.attachView(this);

        // initView must come before setListener, which sets the item listener on the adapter
        // created there.
        initView();
        setListener();

        // First load; the reply arrives through the two ISelectCategoryView callbacks below.
        mPresenter.getCategoryList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the attachView call made in onCreate.
        mPresenter.detachView();
    }

    // ---------------- activity methods

    private void initView() {
        mAdapter = new DeviceCategoryAdapter(this, mCategoryList);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRVData.setLayoutManager(mLayoutManager);
        mRVData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int spanCount = mLayoutManager.getSpanCount();
                // Only the adapter position of the view decides the offset. With span 2, results 1, 3, 5 give
                // (v + 1) % 2 == 0.
                if ((parent.getChildAdapterPosition(view) + 1) % spanCount == 0) {
                    // Items in the right-hand column get a right offset of -1 pixel; every other
                    // item gets none.
                    outRect.set(0, 0, -1, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mRVData.setAdapter(mAdapter);
        // Sets the pull-to-refresh header's icon, theme colour and progress drawable.
        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal), getResources().getDrawable
                (R.drawable.animated_progress_style_blue));
    }

    private void setListener() {

        mBtnReload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Switches back to the loading panel before retrying, so the error panel
                // disappears while the request is in flight.
                mLLError.setVisibility(View.GONE);
                mLLLoad.setVisibility(View.VISIBLE);

                mPresenter.getCategoryList();
            }
        });

        mAdapter.setOnItemClickListener(new DeviceCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen id goes into a static field rather than the intent, so the next
                // screen gets no extras from here.
                ActivityPathProduct.CATEGORY_ID = mCategoryList.get(position).getCategoryid();

                // A config flag picks the next step: FindDeviceActivity when set, otherwise
                // AddDeviceGuide1Activity.
                if (AppFunctionConfigs.deviceAdd.isLookingDevicesPage()) {
                    Intent intent = new Intent(SelectCategoryActivity.this, FindDeviceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SelectCategoryActivity.this, AddDeviceGuide1Activity.class);
                    startActivity(intent);
                }
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the grid rather than the passed content view, so a pull starts only when
                // the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRVData, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Repeats the same request; the success or fail callback ends the refresh through
                // refreshComplete.
                mPresenter.getCategoryList();
            }
        });

    }

    // ---------------- interface methods

    @Override
    public void loadCategorySuccess(List<CategoryInfo> categoryList) {
        // Sorts the incoming list in place by ascending rank before copying it; ranks 5, 2, 9 come
        // out as 2, 5, 9, since compare(5, 2) returns 3 and puts 2 first.
        Collections.sort(categoryList, new Comparator<CategoryInfo>() {
            @Override
            public int compare(CategoryInfo o1, CategoryInfo o2) {
                return o1.getRank() - o2.getRank();
            }
        });
        // Hides the loading panel, reveals the refresh layout holding the grid and ends any
        // running pull animation.
        mLLLoad.setVisibility(View.GONE);
        mPtrClassicRefreshLayout.setVisibility(View.VISIBLE);
        mPtrClassicRefreshLayout.refreshComplete();

        // Refills the shared list in place and then notifies the adapter, which holds the same
        // list object.
        mCategoryList.clear();
        if (categoryList != null) {
            mCategoryList.addAll(categoryList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadCategoryFail() {
        // Swaps the loading panel for the error panel and ends a running pull-to-refresh; the grid
        // and its current data are left as they are.
        mLLLoad.setVisibility(View.GONE);
        mLLError.setVisibility(View.VISIBLE);
        mPtrClassicRefreshLayout.refreshComplete();
    }

}
