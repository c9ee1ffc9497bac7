package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The family creation screen: told when the cloud has created the family.
 */
public interface IFamilyCreateMvpView extends IProgressDialogMvpView {

    void crateFamilySuccess(BLFamilyInfo familyInfo);
}
