/*
 * Shows the "Me" tab as a scrolling list: a header row, one row per entry read from the
 * me_settings XML resource, and a bottom spacer row. The XML is parsed on an I/O thread whenever
 * the debug-mode callback fires, and the result replaces mMeItemList on the main thread. Scrolling
 * fades the host HomepageActivity status bar colour over the first 135dp. Clicks route to account,
 * store or ARouter pages. onResume and onHiddenChanged recolour the top of the page and refresh
 * the push-message unread count.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLViewUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.MeItemAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.data.MeTableLabelInfo;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.common.AppDebugHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.route.util.RouteNavigator;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab页面-我的
 */
public class MeFragment extends BaseFragment implements AppDebugHelper.AppDebugModeCallBack {

    @BLViewInject(id = R.id.me_recyclerView)
    public RecyclerView         mMeRecyclerView;

    /**
     * Created in initView, which must run before setListener attaches the click listener to it.
     */
    public MeItemAdapter        mMeItemAdapter;

    /**
     * The same list object is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    public List<MeTableLabelInfo> mMeItemList = new ArrayList<>();

    /**
     * Not set in this class; MeFragment_MembersInjector assigns it.
     */
    public PushMsgPresenter      mPushMsgPresenter;

    /**
     * Holds the pending XML parse so onStop can cancel it.
     */
    public Disposable           mDisposable;

    private static final String  TAG             = "MeFragment";

    /**
     * Vertical scroll in pixels summed from every onScrolled dy; it is never reset.
     */
    public float mScroll;
    /**
     * Status bar colour last computed by the scroll listener; 0 means none has been computed yet.
     */
    public int mColor;

    @Override
    public int provideLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Injection comes before initView and setListener, which read the injected presenter
        // indirectly through later callbacks.
        ActivityHelper.inject(this);
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(BLFamilyCacheHelper.curtFamilyID());
        setTopColor();
        // The list is filled only from onDebugModeChanged, so this subscription is what leads to
        // initData.
        AppDebugHelper.getInstance().subcribeAppDebugModeCallBack(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a parse still running so its main-thread callback does not update views after
        // the fragment stops.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void setTopColor() {
        // The cast assumes the host is always a HomepageActivity; the colours apply only while
        // this tab is the current one.
        HomepageActivity activity = (HomepageActivity) getActivity();
        if (activity.getCurrentFragment() instanceof MeFragment) {

            activity.setPageDrawable(getResources().getDrawable(R.color.me_user_bg_start_color));

            // Before any scroll has set mColor, the status bar is made transparent.
            activity.setSystemStatusBarColor(mColor == 0 ? getResources().getColor(R.color.transparent): mColor);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTopColor();
        }
        // The unread count is refreshed on both hide and show; recolouring happens only when
        // shown.
        mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(BLFamilyCacheHelper.curtFamilyID());
    }

    private void initView() {
        mMeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setTopColor();
        mMeItemAdapter = new MeItemAdapter(mMeItemList);
        mMeRecyclerView.setAdapter(mMeItemAdapter);
    }


    @SuppressLint("CheckResult")
    private void initData(boolean isDebugMode) {

        // Items are collected into a local list off the main thread, and only the main-thread
        // callback touches mMeItemList.
        final List<MeTableLabelInfo> list = new ArrayList<>();
        mDisposable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                parseXMLData(isDebugMode, list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mMeItemList.clear();
                        mMeItemList.addAll(list);
                        mMeItemAdapter.setShowMessageUnread(mPushMsgPresenter.haveUnreadmessage());
                        mMeItemAdapter.notifyDataSetChanged();

                        // Runs after the new items are in place, because the spacer height depends
                        // on them.
                        changeRVHeight(mMeRecyclerView.getHeight());
                    }
                });

    }

    private void changeRVHeight(int rvHeight) {

        // Starts from 135dp for the header, then adds 60dp plus each item's marginTop. With
        // density 2, a 1000px view and items with margins 0, 10 and 0: 270 + 120 + 140 + 120 =
        // 650px, bottom = 1270px, offset = 620px.
        int itemTotalHeight = BLConvertUtils.dip2px(getActivity(),135);
        for(MeTableLabelInfo info: mMeItemList){
            itemTotalHeight+= BLConvertUtils.dip2px(getActivity(),60+info.getMarginTop());
        }
        // A positive offset makes content height equal rvHeight plus 135dp, matching the range the
        // scroll listener fades over. A zero or negative offset removes the spacer.
        int bottom = rvHeight+ BLConvertUtils.dip2px(getActivity(),135);
        int offset = bottom - itemTotalHeight;
        BLLogUtils.i(TAG, "rvHeight = "+rvHeight+",itemTotalHeight = "+itemTotalHeight+", offset = "+ offset);
        if(offset>0){
            mMeItemAdapter.setBottomHeight(offset);
        } else {
            mMeItemAdapter.setBottomHeight(0);
        }
        // Guards the index when no items were parsed.
        if(!mMeItemList.isEmpty()){
            mMeItemAdapter.notifyItemChanged(mMeItemList.size() - 1);
        }

    }

    private void parseXMLData(boolean isDebugMode, List<MeTableLabelInfo> list) {

        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.me_settings);

        try {
            // Walks the pull-parser events to the end of the document and acts only on start tags
            // named item.
            while(xmlResourceParser.getEventType()!= XmlResourceParser.END_DOCUMENT){
                if(xmlResourceParser.getEventType()==XmlResourceParser.START_TAG){
                    String name = xmlResourceParser.getName();
                    if(name.equals("item")){
                        boolean isDebug = xmlResourceParser.getAttributeBooleanValue(null,"debug",false);

                        // Items marked debug are kept only in debug mode. Missing icon or name
                        // resources read as -1, and a missing marginTop reads as 0.
                        if(isDebugMode || !isDebug){
                            MeTableLabelInfo MeTableLabelInfo = new MeTableLabelInfo();
                            int imageId = xmlResourceParser.getAttributeResourceValue(null,"icon",-1);
                            MeTableLabelInfo.setIcon(imageId);
                            int NameId = xmlResourceParser.getAttributeResourceValue(null,"name",-1);
                            MeTableLabelInfo.setNameKey(NameId);
                            MeTableLabelInfo.setIntentPath(xmlResourceParser.getAttributeValue(null,"intentPath"));
                            MeTableLabelInfo.setUrlId(xmlResourceParser.getAttributeValue(null,"urlId"));
                            MeTableLabelInfo.setDebug(isDebug);
                            MeTableLabelInfo.setMarginTop(xmlResourceParser.getAttributeIntValue(null,"marginTop", 0));
                            // The notification-centre entry is kept only when both push and its
                            // notification centre are enabled.
                            if(MeTableLabelInfo.getIntentPath().equals("/push/notification_center")){
                                if(AppFunctionConfigs.push.isEnable() && AppFunctionConfigs.push.isNotificationCenter()){
                                    list.add(MeTableLabelInfo);
                                }
                            }else {
                                list.add(MeTableLabelInfo);
                            }
                        }
                    }
                }

                xmlResourceParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
    }

    private void setListener() {
        mMeItemAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Adapter positions are shifted by the header: 0 is the header, 1 to size are
                // items, and size+1 is the spacer. With 3 items, position 2 maps to index 1.
                if (position == 0) {
                    RouteNavigator.navigate("/account/main");
                } else if (position == mMeItemList.size() + 1) {
                    // bottom spacer item: no action
                } else {
                    int index = position-1;
                    String path = mMeItemList.get(index).getIntentPath();
                    if (path.equals("star")) {
                        // Opens the store page for this package; the catch covers a device with no
                        // app to handle the market URI.
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String urlId = mMeItemList.get(index).getUrlId();
                        // FEEDBACK ids are swapped for a different id when the neutral setting is
                        // "1", before the id is resolved to a URL.
                        if(!TextUtils.isEmpty(urlId) && urlId.contains("FEEDBACK")){
                            if(APPSettingConfig.info().getNeutral().equals("1")){
                                urlId = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.FEEDBACK_RUNLUCKY";
                            }
                        }
                        // The resolved URL is passed to the target route as the "url" extra.
                        String url = OnlineH5UrlManager.getInstance().url(urlId);
                        ARouter.getInstance()
                                .build(path)
                                .withString("url",url)
                                .navigation();
                    }
                }
            }
        });


        mMeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScroll+=dy;
                int topHeight = BLConvertUtils.dip2px(mRootView.getContext(),135);
                // Inside the first 135dp of scroll, the white page colour is faded by mScroll out
                // of topHeight. Past that, mColor keeps its last value.
                if(mScroll <= topHeight){
                    mColor = BLViewUtils.convertColorTransparentPercent(getResources().getColor(R.color.page_bg_white), (int) mScroll, topHeight);
                    ((HomepageActivity) getActivity()).setSystemStatusBarColor(mColor);
                }

            }
        });
    }

    @Override
    public void onDebugModeChanged(boolean mode) {
        // Each mode change reparses the XML and replaces the whole item list.
        initData(mode);
    }

    public void refreshNotificationUnreadView() {
        // Skips the update when the fragment is detached; otherwise every row is rebound with the
        // current unread flag.
        if (getActivity() != null) {
            mMeItemAdapter.setShowMessageUnread(mPushMsgPresenter.haveUnreadmessage());
            mMeItemAdapter.notifyDataSetChanged();
        }
    }
}
