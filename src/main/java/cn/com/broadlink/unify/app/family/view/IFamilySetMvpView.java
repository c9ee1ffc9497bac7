package cn.com.broadlink.unify.app.family.view;

import java.util.ArrayList;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

/**
 * The family settings screen: its member list (administrator first), and the end of leaving or
 * deleting the family.
 */
public interface IFamilySetMvpView extends IProgressDialogMvpView {

    void onLoadFamilyMembers(ArrayList<DataFamilyMemberList.FamilyMember> familyMembers);

    void onQuitFamilySuccess();
}
