package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The end of linking the account with a voice assistant's skill.
 */
public interface ISkillApp2AppAccountLinkingMvpView extends IProgressDialogMvpView {

    void onLinkingCompleted(boolean isOk, BaseResult result);
}
