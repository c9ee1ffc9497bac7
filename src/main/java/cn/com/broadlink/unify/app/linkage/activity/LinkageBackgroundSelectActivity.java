/*
 * Screen for choosing an automation's background picture. A grid shows fourteen bundled images;
 * tapping one decodes it and hands the bitmap to the presenter for upload, while the camera button
 * in the title bar lets the user choose a picture and upload that file instead. Either way the
 * presenter reports back through iconUrl, which returns the URL to the caller as the INTENT_URL
 * extra with RESULT_OK and closes the screen. The presenter is injected, attached in onCreate and
 * detached in onDestroy.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageBackgroundAdapter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageBackgroundSelectView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkageBackgroundSelectActivity extends TitleActivity implements ILinkageBackgroundSelectView {

    public BLProgressDialog mProgressDialog;
    public LinkageBackgroundSelectPresenter mPresenter;
    @BLViewInject(id = R.id.gv_pic)
    public GridView            mGVPic;
    public LinkageBackgroundAdapter mAdapter;
    public List<Integer>       mList;
    public PictureSelectHelper mPictureSelectHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: mPresenter stays null until it runs, and attachView would
        // fail without it.
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_background_select);
        setTitle(BLMultiResourceFactory.text(R.string.common_automation_edit_icon));
        setBackBlackVisible();

        // The helper needs this activity so it can start the picker and later receive its result
        // through onActivityResult.
        mPictureSelectHelper = new PictureSelectHelper(this);

        initData();
        initView();
        setListener();
    }

    private void initData() {
        // The array order fixes the grid order; position n in the grid is element n here.
        Integer[] array = new Integer[]{

                R.mipmap.linkage_pic_1,
                R.mipmap.linkage_pic_2,
                R.mipmap.linkage_pic_3,
                R.mipmap.linkage_pic_4,
                R.mipmap.linkage_pic_5,
                R.mipmap.linkage_pic_6,
                R.mipmap.linkage_pic_7,
                R.mipmap.linkage_pic_8,
                R.mipmap.linkage_pic_9,
                R.mipmap.linkage_pic_10,
                R.mipmap.linkage_pic_11,
                R.mipmap.linkage_pic_12,
                R.mipmap.linkage_pic_13,
                R.mipmap.linkage_pic_14};

        mList = new ArrayList<>();
        Collections.addAll(mList, array);
    }

    private void initView() {
        mAdapter = new LinkageBackgroundAdapter(mList);
        mGVPic.setAdapter(mAdapter);
        // This dialog is the one handed to the presenter through progressDialog().
        mProgressDialog = BLProgressDialog.createDialog(this);
    }

    private void setListener() {
        addRightBtn(getResources().getDrawable(R.mipmap.icon_camera), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                selectPic();
            }
        });

        mGVPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mList to get a resource id. Position 0 gives
                // linkage_pic_1, which is uploaded under the name "linkage_pic_1.png".
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mList.get(position));

                mPresenter.uploadBitmap(bitmap, getResources().getResourceEntryName(mList.get(position)) + ".png");
            }
        });
    }

    private void selectPic() {
        // The chosen picture's path is uploaded as a File; the result comes back through iconUrl
        // just like for a bundled picture.
        mPictureSelectHelper.showSelectPictureAlert(1372, 608, 1372, 608, new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose(String picPath) {
                mPresenter.upLoadFile(new File(picPath));
            }
        });
    }

    @Override
    public void iconUrl(String url) {
        // The caller reads the uploaded picture's address from the INTENT_URL extra of this
        // RESULT_OK intent.
        Intent intent = new Intent();
        intent.putExtra("INTENT_URL", url);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picture helper can finish a selection it started; without it onChoose
        // would never fire.
        mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into a destroyed activity.
        mPresenter.detachView();
    }
}
