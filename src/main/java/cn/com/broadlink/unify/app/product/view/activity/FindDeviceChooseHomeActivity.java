/*
 * Lists the families stored in the local family database by name. Tapping one opens the room
 * chooser with every extra this screen received plus the chosen family. The names list and
 * mFamilyList are filled in the same order, so a tapped row index maps straight to its family.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home (family) a found device is added to; the room choice follows with the device, its
 * product and the home (INTENT_FAMILY).
 */
public class FindDeviceChooseHomeActivity extends TitleActivity {

    /**
     * Never assigned in this class. It is read right after ActivityHelper.inject(this) in
     * onCreate, so that call must run first and leave it set.
     */
    public BLFamilyDataManager mFamilyDataManager;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_choose_home)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVFamily;

    public List<BLFamilyInfo> mFamilyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_add_remote_device_type);
        setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device));
        setBackBlackVisible();

        // The families are read once here. A family added while this screen is open does not
        // appear until the screen is created again.
        mFamilyList.addAll(mFamilyDataManager.getFamilyDBHelper().getFamilyList());
        List<String> names = new ArrayList<>();
        for (BLFamilyInfo familyInfo : mFamilyList) {
            names.add(familyInfo.getName());
        }
        ProductNameListAdapter adapter = new ProductNameListAdapter(names);
        mRVFamily.setLayoutManager(new LinearLayoutManager(this));
        mRVFamily.setAdapter(adapter);
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Negative positions are ignored, so a click that reports no row opens nothing.
                if (position >= 0) {
                    Intent intent = new Intent(FindDeviceChooseHomeActivity.this, FindDeviceChooseRoomActivity.class);
                    // Copying all incoming extras passes along the device and product data this
                    // screen got. The family is then added on top of them.
                    intent.putExtras(getIntent());
                    intent.putExtra("INTENT_FAMILY", mFamilyList.get(position));
                    // This screen is not finished, so pressing back on the room chooser returns
                    // here to pick another family.
                    startActivity(intent);
                }
            }
        });
    }
}
