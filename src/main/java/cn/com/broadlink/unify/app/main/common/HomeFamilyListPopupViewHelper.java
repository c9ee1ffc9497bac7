/*
 * Shows the user's families as a drop-down list under an anchor view and turns a tap into either a
 * family switch or a jump to the family management route. Each call to showPopupView builds the
 * row texts from the given list, asks the shared TitleBarPopupViewHelper for a list popup and
 * shows it. The click handler maps row positions back onto that same list, so the rows and
 * familyList must stay in one order.
 */
package cn.com.broadlink.unify.app.main.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.helper.TitleBarPopupViewHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The family switcher that drops down from a family name: the user's families, the current one
 * marked, and at the end (when asked for) the family management page. Picking another family
 * goes to OnFamilySwitchListener.
 */
public class HomeFamilyListPopupViewHelper {

    public interface OnFamilySwitchListener {
        void onSwitchFamily(BLFamilyInfo familyInfo);
    }

    public FragmentActivity mActivity;
    public OnFamilySwitchListener mOnFamilySwitchListener;
    public TitleBarPopupViewHelper mTitleBarPopupViewHelper;

    public HomeFamilyListPopupViewHelper(FragmentActivity activity, OnFamilySwitchListener listener) {
        mActivity = activity;
        mOnFamilySwitchListener = listener;
        // One popup helper is created from the activity per instance and reused for every showing.
        mTitleBarPopupViewHelper = TitleBarPopupViewHelper.creater(activity);
    }

    public void showPopupView(View anchor, List<BLFamilyInfo> familyList, BLFamilyInfo curtFamily) {
        // By default the management entry is shown at the end.
        showPopupView(anchor, familyList, curtFamily, true);
    }

    /** showManage: the list ends with the family management entry. */
    public void showPopupView(View anchor, final List<BLFamilyInfo> familyList, final BLFamilyInfo curtFamily, boolean showManage) {
        List<String> items = new ArrayList<>();
        for (BLFamilyInfo familyInfo : familyList) {
            // Families are matched by id, not by object; with a null current family no row is
            // marked.
            boolean current = curtFamily != null && curtFamily.getFamilyId().equals(familyInfo.getFamilyId());
            items.add(current ? "✓ " + familyInfo.getName() : familyInfo.getName());
        }
        if (showManage) {
            items.add(BLMultiResourceFactory.text(R.string.common_homeset_family_management));
        }
        PopupWindow popupWindow = mTitleBarPopupViewHelper.createListPopupView(items, new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to size-1 are the families and the only row past them is the management
                // entry; for example, with three families a tap on position 3 opens /family/list.
                if (position >= familyList.size()) {
                    ARouter.getInstance().build("/family/list").navigation(mActivity);
                    return;
                }
                BLFamilyInfo familyInfo = familyList.get(position);
                // Tapping the family that is already current does nothing; with a null current
                // family every pick is passed on.
                if ((curtFamily == null || !curtFamily.getFamilyId().equals(familyInfo.getFamilyId()))
                        && mOnFamilySwitchListener != null) {
                    mOnFamilySwitchListener.onSwitchFamily(familyInfo);
                }
            }
        });
        mTitleBarPopupViewHelper.showPopupView(popupWindow, anchor, true);
    }
}
