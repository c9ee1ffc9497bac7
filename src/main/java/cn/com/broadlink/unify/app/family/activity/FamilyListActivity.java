/*
 * Lists the user's families from the local table and keeps that list in step with the cloud. A
 * single list object backs the adapter; refreshFamilyList empties and refills it from the table
 * and then notifies the adapter. It runs in onResume and again when the cloud download started in
 * onCreate succeeds. As a result, the stored families appear at once and are replaced once fresh
 * data arrives. Tapping a row passes that family to the settings screen, and the button starts
 * family creation.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The families of the user, the current one marked. A family opens its settings; the button
 * creates a new family. The stored list shows at once and again after the cloud's list arrived.
 */
@Route(path = "/family/list")
public class FamilyListActivity extends TitleActivity {

    public BLFamilyDataManager mFamilyDataManager;

    @BLViewInject(id = R.id.rv_family_list)
    public RecyclerView mRvFamilyList;
    @BLViewInject(id = R.id.btn_create, textKey = R.string.common_homeset_create_family)
    public Button       mBtnCreate;

    /**
     * The adapter is built over this very object and is only notified later, so the list must be
     * changed in place; assigning a new list would leave the adapter showing the old rows.
     */
    public List<BLFamilyInfo>                   mFamilyList = new ArrayList<>();
    public BLBaseRecyclerAdapter<BLFamilyInfo> mFamilyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_family_management));
        setBackBlackVisible();

        mFamilyAdapter = new BLBaseRecyclerAdapter<BLFamilyInfo>(mFamilyList, R.layout.item_family_list) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_family_name, getItem(position).getName());
                holder.setText(R.id.tv_current, BLMultiResourceFactory.text(R.string.common_homeset_current_family));
                // Every row gets the label text, but only the row whose id equals the cached
                // current family id shows it; with families A and B and current id B, only B's row
                // is marked.
                holder.setVisible(R.id.tv_current, getItem(position).getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID()));
            }
        };
        mFamilyAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(FamilyListActivity.this, FamilySetActivity.class);
                // The settings screen reads the family from this same INTENT_FAMILY key.
                intent.putExtra("INTENT_FAMILY", mFamilyList.get(position));
                startActivity(intent);
            }
        });
        mRvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        mRvFamilyList.setAdapter(mFamilyAdapter);

        mBtnCreate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(FamilyListActivity.this, FamilyCreateNameEditActivity.class));
            }
        });

        // Started once per screen; onResume, which runs after onCreate, already fills the list
        // from the table while this request is still pending.
        downloadFamilyList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings screens opened from here may have renamed, left or deleted a family.
        refreshFamilyList();
    }

    /**
     * Reads the whole local table each time, so renamed, left or deleted families show as the
     * table now holds them; an empty table gives an empty list.
     */
    private void refreshFamilyList() {
        mFamilyList.clear();
        mFamilyList.addAll(mFamilyDataManager.getFamilyDBHelper().getFamilyList());
        mFamilyAdapter.notifyDataSetChanged();
    }

    /**
     * The cloud's list replaces the stored one (BLFamilyDataManager.familyList), then shows.
     */
    private void downloadFamilyList() {
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // refreshFamilyList may touch the adapter.
        mFamilyDataManager.familyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataFamilyList>>() {
                    @Override
                    public void onNext(BaseDataResult<DataFamilyList> result) {
                        // A null or failed result leaves the stored list on screen, and the
                        // finishing check keeps a closing screen from being refreshed.
                        if (result != null && result.isSuccess() && !isFinishing()) {
                            refreshFamilyList();
                        }
                    }

                    // Errors are dropped, so a failed download leaves the stored list as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
