/*
 * Lets the user choose when a scene may run, either the whole day or any mix of four periods, and
 * turns that choice into the scene's period-time bit mask. onCreate reads the scene from the
 * intent and leaves at once if there is none. Otherwise it injects and attaches the presenter,
 * decodes the stored mask into a five-slot selection array for the list adapter, and wires the
 * listeners. Row clicks edit that array in place. The confirm button encodes the array back into a
 * mask and writes it into the scene's extend info. It then either returns the scene to the caller
 * or asks the presenter to save it, returning once onSaveSucc fires.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneTimeListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class SceneSelectTimeActivity extends TitleActivity implements IScenePropertyMvpView {
    @BLViewInject(id = R.id.rv_time)
    public RecyclerView mRvTimelist;
    /**
     * Filled in by SceneSelectTimeActivity_MembersInjector; onCreate needs it set by the inject
     * call before attachView.
     */
    public ScenePropertyPresenter mPropertyPresenter;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_scene_button_confirm)
    public Button mBtCommit;
    @BLViewInject(id = R.id.tv_top_tip, textKey = R.string.common_scene_use_time_period_tips)
    public TextView mTvTopTip;
    public SceneTimeListAdapter mSceneTimeListAdapter;
    /**
     * Scene being edited, taken from the INTENT_SCENE extra; its extend info is changed in place
     * on confirm, and the scene is sent back under the same key.
     */
    public BLSceneInfo mSceneInfo;
    /**
     * Five rows in fixed order, whole day first and then the four periods; a row's index matches
     * its slot in the adapter's selection array, and rows 1 to 4 match mask bits 0 to 3.
     */
    public List<SceneTimeListAdapter.SceneTimeBean> mSceneTimeBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_select_time);
        // initData returns true when no scene was passed and has already called back(), so setup
        // stops here before anything reads mSceneInfo.
        if (initData()) {
            return;
        }
        // Injection and attachView must come before setListeners, because the confirm handler may
        // call the presenter.
        ActivityHelper.inject(this);
        mPropertyPresenter.attachView(this);
        initViews();
        setListeners();
    }

    /**
     * Hands the scene, with any new period time, back to the starting activity under INTENT_SCENE
     * with RESULT_OK, then leaves.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        setResult(RESULT_OK, intent);
        back();
    }

    private boolean initData() {
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if (null == mSceneInfo) {
            back();
            return true;
        }
        return false;
    }

    private void initViews() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_scene_use_time_period));
        provideTimeList();
        // The stored mask picks the rows that start checked; for example 0x0F checks only the
        // whole-day row.
        int periodTime = mSceneInfo.getExtendInfo().getPeriodTime();
        mSceneTimeListAdapter = new SceneTimeListAdapter(mSceneTimeBeans, parsePeriodTime2Array(periodTime));
        mRvTimelist.setLayoutManager(new LinearLayoutManager(this));
        mRvTimelist.setAdapter(mSceneTimeListAdapter);
    }

    /**
     * Encodes the row flags into the four-bit mask. Whole day, or all four periods checked, gives
     * 0x0F; otherwise row i+1 sets bit i. For example, flags {false, false, true, false, true}
     * give 2 + 8 = 0x0A, and no checked row gives 0. Needs at least five entries.
     */
    private int parseArray2PeriodTime(boolean[] selectionArray) {
        if (selectionArray[0] || (selectionArray[1] && selectionArray[2] && selectionArray[3] && selectionArray[4])) {
            return 0x0F;
        }
        int periodTime = 0;
        for (int i = 0; i < 4; i++) {
            if (selectionArray[i + 1]) {
                periodTime += (0x01 << i);
            }
        }
        return periodTime;
    }

    /**
     * Builds the rows in the order the selection array and mask bits depend on; each row carries a
     * localized label and a second localized text.
     */
    private void provideTimeList() {
        mSceneTimeBeans = new ArrayList<>();
        mSceneTimeBeans.add(new SceneTimeListAdapter.SceneTimeBean(
                BLMultiResourceFactory.text(R.string.common_scene_use_time_allday),
                BLMultiResourceFactory.text(R.string.common_scene_use_time_number_allday)));
        mSceneTimeBeans.add(new SceneTimeListAdapter.SceneTimeBean(
                BLMultiResourceFactory.text(R.string.common_scene_use_time_am),
                BLMultiResourceFactory.text(R.string.common_scene_use_time_number_am)));
        mSceneTimeBeans.add(new SceneTimeListAdapter.SceneTimeBean(
                BLMultiResourceFactory.text(R.string.common_scene_use_time_pm),
                BLMultiResourceFactory.text(R.string.common_scene_use_time_number_pm)));
        mSceneTimeBeans.add(new SceneTimeListAdapter.SceneTimeBean(
                BLMultiResourceFactory.text(R.string.common_scene_use_time_night),
                BLMultiResourceFactory.text(R.string.common_scene_use_time_number_night)));
        mSceneTimeBeans.add(new SceneTimeListAdapter.SceneTimeBean(
                BLMultiResourceFactory.text(R.string.common_scene_use_time_midnight),
                BLMultiResourceFactory.text(R.string.common_scene_use_time_number_midnight)));
    }

    // 三个条件
    // 选择一天，选择其他天
    // 选择其他天，选择一天
    // 选择其他天，选择其他天
    private void setListeners() {
        mSceneTimeListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Whole day is checked and a period row is tapped: whole day is cleared and the
                // tapped period is toggled.
                if (mSceneTimeListAdapter.getSelectionArray()[0] && position != 0) {
                    mSceneTimeListAdapter.getSelectionArray()[0] = false;
                    mSceneTimeListAdapter.getSelectionArray()[position] =
                            !mSceneTimeListAdapter.getSelectionArray()[position];
                } else if (!mSceneTimeListAdapter.getSelectionArray()[0] && position == 0) {
                    // 选择一天
                    mSceneTimeListAdapter.getSelectionArray()[0] = true;
                    // Checking whole day clears all four periods, which keeps whole day and
                    // periods from being checked together.
                    mSceneTimeListAdapter.getSelectionArray()[1] = false;
                    mSceneTimeListAdapter.getSelectionArray()[2] = false;
                    mSceneTimeListAdapter.getSelectionArray()[3] = false;
                    mSceneTimeListAdapter.getSelectionArray()[4] = false;
                } else {
                    // unchecking the only checked item falls back to the whole day
                    int checkPos = try2GetSingleCheckPos();
                    // Reached when whole day is tapped while already checked, or a period is
                    // tapped while whole day is off. If the tapped row is the only checked one,
                    // whole day is set before that row is toggled off, so the selection does not
                    // go empty. For example, with only morning checked, tapping morning gives
                    // [T,F,F,F,F]. Re-tapping whole day finds it as the single checked row and
                    // simply sets it true again.
                    if (checkPos >= 0) {
                        if (position == checkPos) mSceneTimeListAdapter.getSelectionArray()[0] = true;
                    }
                    // finally change status
                    // position 0 is not toggled here
                    if (position != 0) {
                        mSceneTimeListAdapter.getSelectionArray()[position] =
                                !mSceneTimeListAdapter.getSelectionArray()[position];
                    }
                }
                // The selection was changed inside the adapter's own array, so a full refresh is
                // needed to redraw every row's check state.
                mSceneTimeListAdapter.notifyDataSetChanged();
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                boolean[] selectionArray = mSceneTimeListAdapter.getSelectionArray();
                int periodTime = parseArray2PeriodTime(selectionArray);
                // A result of 0 means no row is checked, for example when the stored mask was 0
                // and nothing was tapped; nothing is saved in that case.
                if (periodTime == 0) {
                    BLToastUtils.show("time unselected, this should never happen");
                } else {
                    // set period time
                    BLSceneExtendInfo extendInfo = mSceneInfo.getExtendInfo();
                    extendInfo.setPeriodTime(periodTime);
                    mSceneInfo.setExtendInfo(extendInfo);
                    // judge who starts this activity
                    String callback = getIntent().getStringExtra("INTENT_CALLBACK");
                    // INTENT_CALLBACK holds the starting activity's class name and decides how the
                    // result is delivered. SceneEditActivity gets the scene back at once. For
                    // ScenePropertyActivity the presenter saves the change first, and goBack then
                    // runs from onSaveSucc.
                    if (SceneEditActivity.class.getName().equals(callback)) {
                        // return scene info to the activity
                        goBack();
                    } else if (ScenePropertyActivity.class.getName().equals(callback)) {
                        // update the scene directly
                        mPropertyPresenter.updateExtend(mSceneInfo.getSceneId(), extendInfo);
                    } else {
                        BLToastUtils.show("callback param is null, this should never happen");
                    }
                }
            }
        });
    }

    /**
     * Returns the checked row's index only when exactly one row is checked, otherwise -1; for
     * example [F,T,F,F,F] gives 1 and [F,T,T,F,F] gives -1.
     */
    private int try2GetSingleCheckPos() {
        boolean[] selectionArray = mSceneTimeListAdapter.getSelectionArray();
        int checkTrueCount = 0;
        int checkPos = -1;
        for (int i = 0, size = selectionArray.length; i < size; i++) {
            if (selectionArray[i]) {
                checkTrueCount++;
                checkPos = i;
            }
        }
        if (checkTrueCount == 1) return checkPos;
        return -1;
    }

    /**
     * Decodes the mask into five row flags, the reverse of parseArray2PeriodTime. 0x0F sets only
     * the whole-day flag. Any other value sets flag i+1 from bit i, so 0x05 checks morning and
     * evening and 0 leaves all five unchecked. Bits above the lowest four are ignored.
     */
    private boolean[] parsePeriodTime2Array(int periodTime) {
        boolean[] enableArray = new boolean[5];
        if (periodTime == 0x0F) {
            enableArray[0] = true;
        } else {
            enableArray[0] = false;
            // mornings
            enableArray[1] = (periodTime & 0x01) == 0x01;
            // afternoons
            enableArray[2] = (periodTime >>> 1 & 0x01) == 0x01;
            // evening
            enableArray[3] = (periodTime >>> 2 & 0x01) == 0x01;
            // midnight
            enableArray[4] = (periodTime >>> 3 & 0x01) == 0x01;
        }
        return enableArray;
    }

    /**
     * Supplies the progress dialog shown during a save, labelled with the localized saving text.
     */
    @Override
    public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    /**
     * mSceneInfo already carries the extend info set on confirm, so the caller gets exactly what
     * was saved.
     */
    @Override
    public void onSaveSucc() {
        // return the updated scene to the caller
        goBack();
    }

    @Override
    public void onDelSucc() {

    }
}
