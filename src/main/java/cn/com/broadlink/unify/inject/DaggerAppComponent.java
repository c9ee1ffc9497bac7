/*
 * Builds the application's object graph by hand: inject gives UnifyApplication two dispatching
 * injectors, one for activities and one for support fragments, each backed by a map from screen
 * class to a provider of that screen's injector builder. When a screen is injected, its entry
 * yields a lambda that sets the screen's fields, building its presenters new at that moment and
 * handing it the component's shared data managers. The managers are created lazily by private
 * accessors on first use and then kept in fields, so every screen injected through one component
 * receives the same instances.
 */
package cn.com.broadlink.unify.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.UnifyApplication_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadLinkLoginByVCodeFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.android_ir.presenter.IrBrandSelectPresenter;
import cn.com.broadlink.unify.app.android_ir.presenter.IrCodeSetSelectPresenter;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrBrandSelectActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrCodeSetSelectActivity;
import cn.com.broadlink.unify.app.device.activity.BaseH5ControlActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTListActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTModifyActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.activity.VirtualExperienceActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceApplianceSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceH5Activity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotifactionSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.VirtualExperiencePresenter;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;
import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyListActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilySetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomAddActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomOrderActivity;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageConditionSunriseSunsetSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEventSunriseSunsetSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceBindActivity;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceServiceActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonSetActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_DataDownloadActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_GateWayListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomepageActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_LoadingActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_NightModeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ProductInfoActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_QrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ScanAppActivateQRCodeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ThirdPartyVoiceBindActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ThirdPartyVoiceServiceActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeSceneFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_MeFragment;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonSetPresenter;
import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.SkillApp2AppAccountLinkingPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.inject.ComponentLanguageActivities_AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindRokuDeviceActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_RmDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceRMListActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddVTDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceRMListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.roku.FindRokuDeviceActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneListEditActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.presenter.SceneBatchCtrlDevPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneDeletePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListEditPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.widget.activity.WidgetCreateSelectDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.widget.activity.WidgetVTBtnSelectDeviceActivity;
import cn.com.broadlink.unify.app.widget.presenter.WidgetCreateSelectDevicePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The application component, written by hand the way Dagger writes its generated components: it fills
 * the application's two dispatching injectors with one injector factory per screen (the screens that
 * the Component* modules bind, and those that call ActivityHelper.inject without one). Each factory
 * builds the screen's presenters anew; the data managers are one instance per component.
 */
@SuppressWarnings("ALL")
public final class DaggerAppComponent implements AppComponent {

  /**
   * Each manager field stays null until its accessor below first runs; from then on it holds the
   * one instance that every later injection receives.
   */
  private BLAccountService blAccountService;
  private BLEndpointDataManager blEndpointDataManager;
  private BLFamilyDataManager blFamilyDataManager;
  private BLRoomDataManager blRoomDataManager;
  private BLSceneDataManager blSceneDataManager;
  private BLWeatherManager blWeatherManager;
  private BLIFTTTManager bliftttManager;
  /**
   * Read only while the endpoint manager is built, so the endpoint manager holds the same service
   * object this field keeps.
   */
  private EndpointServiceAPI endpointServiceAPI;


  /**
   * Private, so components come only from create.
   */
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new component with no managers built yet; two components would therefore
   * hand out two separate sets of managers.
   */
  public static AppComponent create() {
    return new DaggerAppComponent();
  }

  /**
   * Fills the application's two injector slots; nothing is built at this point, because both
   * arguments are lambdas used as providers that build their dispatching injector only when asked.
   */
  @Override
  public void inject(UnifyApplication application) {
    // Each provider call runs activityInjectors or fragmentInjectors again and builds a fresh map,
    // but the managers inside stay shared because they live in this component's fields rather than
    // in the maps. Only the third map argument carries entries; the other three are empty.
    UnifyApplication_MembersInjector.create(
        () -> DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap(), activityInjectors(), Collections.emptyMap()),
        () -> DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap(), fragmentInjectors(), Collections.emptyMap()))
        .injectMembers(application);
  }


  /**
   * Lazy accessor: the first call builds the account service and stores it, and every later call
   * returns that stored object.
   */
  private BLAccountService blAccountService() {
    if (blAccountService == null) {
      blAccountService = new BLAccountService();
    }
    return blAccountService;
  }


  /**
   * Building this manager first fetches or builds the endpoint service, so the first request for
   * the endpoint manager also fixes the single EndpointServiceAPI this component keeps.
   */
  private BLEndpointDataManager blEndpointDataManager() {
    if (blEndpointDataManager == null) {
      blEndpointDataManager = new BLEndpointDataManager(endpointServiceAPI());
    }
    return blEndpointDataManager;
  }


  /**
   * Lazy accessor for the family manager, which presenters and screens alike receive; it takes no
   * constructor arguments.
   */
  private BLFamilyDataManager blFamilyDataManager() {
    if (blFamilyDataManager == null) {
      blFamilyDataManager = new BLFamilyDataManager();
    }
    return blFamilyDataManager;
  }


  /**
   * Lazy accessor for the room manager; room, endpoint and scene screens all receive this single
   * instance.
   */
  private BLRoomDataManager blRoomDataManager() {
    if (blRoomDataManager == null) {
      blRoomDataManager = new BLRoomDataManager();
    }
    return blRoomDataManager;
  }


  /**
   * Lazy accessor for the scene manager, given to scene presenters and to linkage and home
   * screens.
   */
  private BLSceneDataManager blSceneDataManager() {
    if (blSceneDataManager == null) {
      blSceneDataManager = new BLSceneDataManager();
    }
    return blSceneDataManager;
  }


  /**
   * Lazy accessor for the weather manager, which only the family-info and sunrise/sunset screens
   * receive, either directly or through a presenter.
   */
  private BLWeatherManager blWeatherManager() {
    if (blWeatherManager == null) {
      blWeatherManager = new BLWeatherManager();
    }
    return blWeatherManager;
  }


  /**
   * Lazy accessor for the IFTTT manager, shared by the home presenter, linkage screens and device
   * notification screens.
   */
  private BLIFTTTManager bliftttManager() {
    if (bliftttManager == null) {
      bliftttManager = new BLIFTTTManager();
    }
    return bliftttManager;
  }


  /**
   * Lazy accessor for the endpoint service; it is requested only by blEndpointDataManager, so it
   * is usually created at the moment the endpoint manager is.
   */
  private EndpointServiceAPI endpointServiceAPI() {
    if (endpointServiceAPI == null) {
      endpointServiceAPI = new EndpointServiceAPI();
    }
    return endpointServiceAPI;
  }


  /**
   * Maps each activity class to a provider of its injector builder. Every provider call makes a
   * new builder and each build returns a new lambda, so presenters built inside a lambda are new
   * for every injected screen, while manager accessors return the component's shared objects. A
   * screen class that has no entry here cannot be injected through this map.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectors() {
    Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> map = new LinkedHashMap<>();
    // Goes through the screen's generated members injector rather than a field write; the
    // presenter is new for this injection and wraps the component's single account service.
    map.put(AccountBoundEmailActivity.class, () -> new AndroidInjector.Builder<AccountBoundEmailActivity>() {
      // seedInstance is left empty in every entry: the builder keeps nothing, and the screen
      // reaches the injector lambda as its argument when injection runs.
      @Override public void seedInstance(AccountBoundEmailActivity instance) { }
      @Override public AndroidInjector<AccountBoundEmailActivity> build() {
        return instance -> AccountBoundEmailActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, new AccountSendVerifyCodePresenter(blAccountService()));
      }
    });
    // Writes both fields directly, so they must be reachable from this package; both new
    // presenters wrap the same account service instance.
    map.put(AccountBoundVerifyCodeActivity.class, () -> new AndroidInjector.Builder<AccountBoundVerifyCodeActivity>() {
      @Override public void seedInstance(AccountBoundVerifyCodeActivity instance) { }
      @Override public AndroidInjector<AccountBoundVerifyCodeActivity> build() {
        return instance -> {
          instance.mAccountSendVerifyCodePresenter = new AccountSendVerifyCodePresenter(blAccountService());
          instance.mAccountModifyPhoneOrEmailPresenter = new AccountModifyPhoneOrEmailPresenter(blAccountService());
        };
      }
    });
    // Only one field is set: a new info presenter over the shared account service.
    map.put(AccountInfoActivity.class, () -> new AndroidInjector.Builder<AccountInfoActivity>() {
      @Override public void seedInstance(AccountInfoActivity instance) { }
      @Override public AndroidInjector<AccountInfoActivity> build() {
        return instance -> instance.mAccountInfoPresenter = new AccountInfoPresenter(blAccountService());
      }
    });
    // An entry whose injector does nothing still matters: it lets the lookup succeed for a screen
    // that has no members to receive.
    map.put(AccountLoginActivity.class, () -> new AndroidInjector.Builder<AccountLoginActivity>() {
      @Override public void seedInstance(AccountLoginActivity instance) { }
      @Override public AndroidInjector<AccountLoginActivity> build() {
        return instance -> { };
      }
    });
    // Sets the password presenter through the members injector; the presenter is new each time and
    // wraps the shared account service.
    map.put(AccountModifyPwdActivity.class, () -> new AndroidInjector.Builder<AccountModifyPwdActivity>() {
      @Override public void seedInstance(AccountModifyPwdActivity instance) { }
      @Override public AndroidInjector<AccountModifyPwdActivity> build() {
        return instance -> AccountModifyPwdActivity_MembersInjector.injectMAccountModifyPwdPresenter(instance, new AccountModifyPwdPresenter(blAccountService()));
      }
    });
    // This screen receives the shared account service itself rather than a presenter built on it.
    map.put(AccountNicknameEditActivity.class, () -> new AndroidInjector.Builder<AccountNicknameEditActivity>() {
      @Override public void seedInstance(AccountNicknameEditActivity instance) { }
      @Override public AndroidInjector<AccountNicknameEditActivity> build() {
        return instance -> AccountNicknameEditActivity_MembersInjector.injectMBLBlAccountService(instance, blAccountService());
      }
    });
    // Two new presenters over the same account service, one for sending verify codes and one for
    // changing the password, written straight into the screen's fields.
    map.put(AccountResetPasswordActivity.class, () -> new AndroidInjector.Builder<AccountResetPasswordActivity>() {
      @Override public void seedInstance(AccountResetPasswordActivity instance) { }
      @Override public AndroidInjector<AccountResetPasswordActivity> build() {
        return instance -> {
          instance.mAccountSendVerifyCodePresenter = new AccountSendVerifyCodePresenter(blAccountService());
          instance.mAccountModifyPwdPresenter = new AccountModifyPwdPresenter(blAccountService());
        };
      }
    });
    // The third-party login presenter takes the family manager first and the account service
    // second; keep that argument order, since both come from this component.
    map.put(AccountSignUpInputAccountActivity.class, () -> new AndroidInjector.Builder<AccountSignUpInputAccountActivity>() {
      @Override public void seedInstance(AccountSignUpInputAccountActivity instance) { }
      @Override public AndroidInjector<AccountSignUpInputAccountActivity> build() {
        return instance -> {
          instance.mAccountSendVerifyCodePresenter = new AccountSendVerifyCodePresenter(blAccountService());
          instance.mThirdAccountLoginPresenter = new ThirdAccountLoginPresenter(blFamilyDataManager(), blAccountService());
        };
      }
    });
    // Two screens share the simple name AddCustomRoomActivity, so both keys are written with their
    // full package names; this one is the family-package screen.
    map.put(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity.class, () -> new ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder() {
      @Override public void seedInstance(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity instance) { }
      @Override public ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
        return instance -> AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(instance, new RoomAddPresenter(blRoomDataManager()));
      }
    });
    // The product-package screen is handed to the family package's
    // AddCustomRoomActivity_MembersInjector, which the call accepts only because this screen is of
    // that type; it gets the same room presenter wiring as the family screen.
    map.put(cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity.class, () -> new ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder() {
      @Override public void seedInstance(cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity instance) { }
      @Override public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
        return instance -> AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(instance, new RoomAddPresenter(blRoomDataManager()));
      }
    });
    // Receives the shared endpoint manager straight into its field; no presenter is built.
    map.put(AddVTDeviceActivity.class, () -> new AndroidInjector.Builder<AddVTDeviceActivity>() {
      @Override public void seedInstance(AddVTDeviceActivity instance) { }
      @Override public AndroidInjector<AddVTDeviceActivity> build() {
        return instance -> instance.mEndpointDataManager = blEndpointDataManager();
      }
    });
    // Keyed by AddDeviceRMListActivity although its subcomponent type is named for
    // RmDeviceListActivity; the screen gets the shared endpoint and room managers, with no
    // presenter.
    map.put(AddDeviceRMListActivity.class, () -> new ComponentProductActivities_RmDeviceListActivity.AddDeviceRMListActivitySubcomponent.Builder() {
      @Override public void seedInstance(AddDeviceRMListActivity instance) { }
      @Override public ComponentProductActivities_RmDeviceListActivity.AddDeviceRMListActivitySubcomponent build() {
        return instance -> {
          AddDeviceRMListActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          AddDeviceRMListActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
        };
      }
    });
    // Empty injector: the screen is registered but receives nothing.
    map.put(ApConfigInputConnectSSIDActivity.class, () -> new ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder() {
      @Override public void seedInstance(ApConfigInputConnectSSIDActivity instance) { }
      @Override public ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // Two members injectors fill this screen: its own sets the activation presenter, and
    // CommonQrInputActivity's sets the QR scan presenter, which the call accepts only because the
    // screen is of that type.
    map.put(AppActivateQRCodeInputActivity.class, () -> new ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder() {
      @Override public void seedInstance(AppActivateQRCodeInputActivity instance) { }
      @Override public ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent build() {
        return instance -> {
          AppActivateQRCodeInputActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
          CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, new CommonQrScanPresenter(blFamilyDataManager(), blEndpointDataManager()));
        };
      }
    });
    // Same pattern as the input screen above, but through CommonQrCodeScanActivity's injector: a
    // new activation presenter plus a new QR scan presenter over the family and endpoint managers.
    map.put(AppActivateScanQRCodeActivity.class, () -> new ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder() {
      @Override public void seedInstance(AppActivateScanQRCodeActivity instance) { }
      @Override public ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent build() {
        return instance -> {
          AppActivateScanQRCodeActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
          CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, new CommonQrScanPresenter(blFamilyDataManager(), blEndpointDataManager()));
        };
      }
    });
    // The resource download presenter is built with no arguments, so it shares no manager with
    // other screens.
    map.put(AppResourceDownloadActivity.class, () -> new ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder() {
      @Override public void seedInstance(AppResourceDownloadActivity instance) { }
      @Override public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent build() {
        return instance -> instance.mAppResourceDownloadPresenter = new AppResourceDownloadPresenter();
      }
    });
    // The screen gets both a new auth presenter and the account service itself; both refer to one
    // account service instance, because the accessor returns the stored object.
    map.put(BindThirdAccountActivity.class, () -> new AndroidInjector.Builder<BindThirdAccountActivity>() {
      @Override public void seedInstance(BindThirdAccountActivity instance) { }
      @Override public AndroidInjector<BindThirdAccountActivity> build() {
        return instance -> {
          instance.mThirdAccountAuthPresenter = new ThirdAccountAuthPresenter(blAccountService());
          instance.mAccountService = blAccountService();
        };
      }
    });
    // Empty injector for this login screen.
    map.put(BroadlinkAccountLoginActivity.class, () -> new AndroidInjector.Builder<BroadlinkAccountLoginActivity>() {
      @Override public void seedInstance(BroadlinkAccountLoginActivity instance) { }
      @Override public AndroidInjector<BroadlinkAccountLoginActivity> build() {
        return instance -> { };
      }
    });
    // Empty injector: the server-change screen receives nothing.
    map.put(ChangeServerActivity.class, () -> new AndroidInjector.Builder<ChangeServerActivity>() {
      @Override public void seedInstance(ChangeServerActivity instance) { }
      @Override public AndroidInjector<ChangeServerActivity> build() {
        return instance -> { };
      }
    });
    // A new QR scan presenter over the shared family and endpoint managers; the argument order is
    // family first, then endpoint.
    map.put(CommonQrCodeScanActivity.class, () -> new ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder() {
      @Override public void seedInstance(CommonQrCodeScanActivity instance) { }
      @Override public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent build() {
        return instance -> CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, new CommonQrScanPresenter(blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // Same presenter wiring as the scan screen, through the input screen's own members injector.
    map.put(CommonQrInputActivity.class, () -> new ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder() {
      @Override public void seedInstance(CommonQrInputActivity instance) { }
      @Override public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent build() {
        return instance -> CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, new CommonQrScanPresenter(blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // The logout presenter takes the account, family and endpoint managers in that order; the
    // settings presenter takes none.
    map.put(CommonSetActivity.class, () -> new ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder() {
      @Override public void seedInstance(CommonSetActivity instance) { }
      @Override public ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent build() {
        return instance -> {
          CommonSetActivity_MembersInjector.injectMAccountLogoutPresenter(instance, new AccountLogoutPresenter(blAccountService(), blFamilyDataManager(), blEndpointDataManager()));
          CommonSetActivity_MembersInjector.injectMCommonSetPresenter(instance, new CommonSetPresenter());
        };
      }
    });
    // The device config list presenter is built with no arguments.
    map.put(ConfigDeviceListActivity.class, () -> new ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder() {
      @Override public void seedInstance(ConfigDeviceListActivity instance) { }
      @Override public ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent build() {
        return instance -> ConfigDeviceListActivity_MembersInjector.injectMPresenter(instance, new ConfigDeviceListPresenter());
      }
    });
    // The data download presenter receives the family manager and then the endpoint manager.
    map.put(DataDownloadActivity.class, () -> new ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder() {
      @Override public void seedInstance(DataDownloadActivity instance) { }
      @Override public ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent build() {
        return instance -> DataDownloadActivity_MembersInjector.injectMDataDownloadPresenter(instance, new DataDownloadPresenter(blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // The destroy presenter and the two raw fields all get the same shared family manager and
    // account service, so what the screen reads through either path comes from one object.
    map.put(DestroyAccountActivity.class, () -> new AndroidInjector.Builder<DestroyAccountActivity>() {
      @Override public void seedInstance(DestroyAccountActivity instance) { }
      @Override public AndroidInjector<DestroyAccountActivity> build() {
        return instance -> {
          DestroyAccountActivity_MembersInjector.injectMDestoryAccountPresenter(instance, new DestoryAccountPresenter(blFamilyDataManager(), blAccountService()));
          DestroyAccountActivity_MembersInjector.injectMFamilyDataManager(instance, blFamilyDataManager());
          DestroyAccountActivity_MembersInjector.injectMIAccountService(instance, blAccountService());
        };
      }
    });
    // Empty injector for the destroy-account tip screen.
    map.put(DestroyAccountTipActivity.class, () -> new AndroidInjector.Builder<DestroyAccountTipActivity>() {
      @Override public void seedInstance(DestroyAccountTipActivity instance) { }
      @Override public AndroidInjector<DestroyAccountTipActivity> build() {
        return instance -> { };
      }
    });
    // Only the verify-code presenter is set, over the shared account service.
    map.put(DestroyAccountVerifyCodeActivity.class, () -> new AndroidInjector.Builder<DestroyAccountVerifyCodeActivity>() {
      @Override public void seedInstance(DestroyAccountVerifyCodeActivity instance) { }
      @Override public AndroidInjector<DestroyAccountVerifyCodeActivity> build() {
        return instance -> DestroyAccountVerifyCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, new AccountSendVerifyCodePresenter(blAccountService()));
      }
    });
    // Empty injector for the data-usage description screen.
    map.put(DeviceAddDataUsageDescriptionActivity.class, () -> new ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceAddDataUsageDescriptionActivity instance) { }
      @Override public ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // The appliance list presenter is built with no arguments.
    map.put(DeviceApplianceSelectActivity.class, () -> new ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceApplianceSelectActivity instance) { }
      @Override public ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent build() {
        return instance -> DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(instance, new ProductApplianceListPresenter());
      }
    });
    // The device attribute presenter takes the endpoint manager first and the room manager second.
    map.put(DeviceAttrActivity.class, () -> new ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceAttrActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent build() {
        return instance -> DeviceAttrActivity_MembersInjector.injectMDeviceAttrPresenter(instance, new DeviceAttrPresenter(blEndpointDataManager(), blRoomDataManager()));
      }
    });
    // The firmware update presenter is built with no arguments.
    map.put(DeviceFirmwareActivity.class, () -> new ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceFirmwareActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent build() {
        return instance -> DeviceFirmwareActivity_MembersInjector.injectMDeviceFirmwareUpdatePresenter(instance, new DeviceFirmwareUpdatePresenter());
      }
    });
    // The group attribute presenter takes the room manager first, the reverse of the device
    // attribute presenter's order; each matches its own constructor.
    map.put(DeviceGroupAttrActivity.class, () -> new AndroidInjector.Builder<DeviceGroupAttrActivity>() {
      @Override public void seedInstance(DeviceGroupAttrActivity instance) { }
      @Override public AndroidInjector<DeviceGroupAttrActivity> build() {
        return instance -> DeviceGroupAttrActivity_MembersInjector.injectMDevGroupAttrPresenter(instance, new DeviceGroupAttrPresenter(blRoomDataManager(), blEndpointDataManager()));
      }
    });
    // Direct field write of a new group list presenter over the shared endpoint manager.
    map.put(DeviceGroupListSetActivity.class, () -> new ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceGroupListSetActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent build() {
        return instance -> instance.mDeviceGroupListSetPresenter = new DeviceGroupListSetPresenter(blEndpointDataManager());
      }
    });
    // Keyed by DeviceGroupSetActivity but built from the subcomponent named for
    // DeviceApplianceSetActivity. Both the appliance-set and the appliance-select members
    // injectors accept the screen, so it is of both types; it gets a new info-modify presenter and
    // a new appliance list presenter.
    map.put(DeviceGroupSetActivity.class, () -> new ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceGroupSetActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent build() {
        return instance -> {
          DeviceApplianceSetActivity_MembersInjector.injectMDeviceInfoModifyPresenter(instance, new DeviceInfoModifyPresenter(blEndpointDataManager()));
          DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(instance, new ProductApplianceListPresenter());
        };
      }
    });
    // The H5 screen gets a new H5 presenter through its own injector and the shared endpoint
    // manager through BaseH5ControlActivity's injector, which the call accepts only because the
    // screen is of that type.
    map.put(DeviceH5Activity.class, () -> new ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceH5Activity instance) { }
      @Override public ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent build() {
        return instance -> {
          DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
          BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // Keyed under a subcomponent named for a notification-set screen; the IFTTT list screen
    // receives the shared IFTTT manager directly.
    map.put(DeviceIFTTTListActivity.class, () -> new ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceIFTTTListActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceIFTTTListActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceIFTTTListActivitySubcomponent build() {
        return instance -> instance.mIFTTTManager = bliftttManager();
      }
    });
    // The IFTTT modify screen receives the same shared IFTTT manager as the list screen, so both
    // work on one object.
    map.put(DeviceIFTTTModifyActivity.class, () -> new ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceIFTTTModifyActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceIFTTTModifyActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceIFTTTModifyActivitySubcomponent build() {
        return instance -> instance.mIFTTTManager = bliftttManager();
      }
    });
    // Empty injector for the device info screen.
    map.put(DeviceInfoActivity.class, () -> new ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceInfoActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // Empty injector for the pay tips screen.
    map.put(DevicePayTipsActivity.class, () -> new ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder() {
      @Override public void seedInstance(DevicePayTipsActivity instance) { }
      @Override public ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // A new QR share presenter over the shared endpoint manager, written straight into the field.
    map.put(DeviceQrCodeShareActivity.class, () -> new ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceQrCodeShareActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent build() {
        return instance -> instance.mDeviceQrSharePresenter = new DeviceQrSharePresenter(blEndpointDataManager());
      }
    });
    // This screen is filled only through CommonQrInputActivity's members injector, so it gets the
    // same QR scan presenter wiring as that screen.
    map.put(DeviceSNInputActivity.class, () -> new ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceSNInputActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent build() {
        return instance -> CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, new CommonQrScanPresenter(blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // A new share presenter over the shared endpoint manager.
    map.put(DeviceShareActivity.class, () -> new ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceShareActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent build() {
        return instance -> instance.mDeviceSharePresenter = new DeviceSharePresenter(blEndpointDataManager());
      }
    });
    // The share info presenter takes the account service first and the endpoint manager second.
    map.put(DeviceShareInfoActivity.class, () -> new ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceShareInfoActivity instance) { }
      @Override public ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent build() {
        return instance -> instance.mDeviceShareInfoPresenter = new DeviceShareInfoPresenter(blAccountService(), blEndpointDataManager());
      }
    });
    // The smart config presenter is built with no arguments.
    map.put(DeviceSmartConfigWifiInfoActivity.class, () -> new ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(DeviceSmartConfigWifiInfoActivity instance) { }
      @Override public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent build() {
        return instance -> instance.mPresenter = new DeviceSmartConfigWifiInfoPresenter();
      }
    });
    // The info-modify presenter takes the family manager and the weather manager; the same pair is
    // used on the name-modify and linkage set screens.
    map.put(FamilyAddressModifyActivity.class, () -> new ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyAddressModifyActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent build() {
        return instance -> FamilyAddressModifyActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, new FamilyInfoModifyPresenter(blFamilyDataManager(), blWeatherManager()));
      }
    });
    // The create presenter receives the same family and weather pair as the info-modify presenter.
    map.put(FamilyCreateSelectAddressActivity.class, () -> new ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyCreateSelectAddressActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent build() {
        return instance -> FamilyCreateSelectAddressActivity_MembersInjector.injectMFamilyCreatePresenter(instance, new FamilyCreatePresenter(blFamilyDataManager(), blWeatherManager()));
      }
    });
    // The join info presenter takes the account service first, then the family manager.
    map.put(FamilyJoinInfoActivity.class, () -> new ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyJoinInfoActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent build() {
        return instance -> instance.mFamilyJoinInfoPresenter = new FamilyJoinInfoPresenter(blAccountService(), blFamilyDataManager());
      }
    });
    // Receives the shared family manager directly; no presenter is built.
    map.put(FamilyListActivity.class, () -> new ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyListActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent build() {
        return instance -> instance.mFamilyDataManager = blFamilyDataManager();
      }
    });
    // The member management presenter takes the family manager first, then the account service.
    map.put(FamilyMemberManagementActivity.class, () -> new ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyMemberManagementActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent build() {
        return instance -> FamilyMemberManagementActivity_MembersInjector.injectMFamilyMemberManagementPresenter(instance, new FamilyMemberManagementPresenter(blFamilyDataManager(), blAccountService()));
      }
    });
    // The member set presenter needs only the family manager.
    map.put(FamilyMemberSetActivity.class, () -> new ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyMemberSetActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent build() {
        return instance -> FamilyMemberSetActivity_MembersInjector.injectMFamilyMemberSetPresenter(instance, new FamilyMemberSetPresenter(blFamilyDataManager()));
      }
    });
    // A direct field write of a new info-modify presenter, built the same way as on the
    // address-modify screen.
    map.put(FamilyNameModifyActivity.class, () -> new ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyNameModifyActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent build() {
        return instance -> instance.mFamilyInfoModifyPresenter = new FamilyInfoModifyPresenter(blFamilyDataManager(), blWeatherManager());
      }
    });
    // A new family QR share presenter over the shared family manager.
    map.put(FamilyQrCodeShareActivity.class, () -> new ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilyQrCodeShareActivity instance) { }
      @Override public ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent build() {
        return instance -> instance.mFamilyQrSharePresenter = new FamilyQrSharePresenter(blFamilyDataManager());
      }
    });
    // Two presenters: the set presenter over the family manager, and an address match presenter
    // that takes no arguments.
    map.put(FamilySetActivity.class, () -> new ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder() {
      @Override public void seedInstance(FamilySetActivity instance) { }
      @Override public ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent build() {
        return instance -> {
          instance.mFamilySetPresenter = new FamilySetPresenter(blFamilyDataManager());
          instance.mFamilyAddressMatchPresenter = new FamilyAddressMatchPresenter();
        };
      }
    });
    // Empty injector for the find-device screen.
    map.put(FindDeviceActivity.class, () -> new ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // The add-product presenter takes the shared endpoint manager.
    map.put(FindDeviceAddActivity.class, () -> new ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceAddActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent build() {
        return instance -> instance.mPresenter = new FindDeviceAddProductPresenter(blEndpointDataManager());
      }
    });
    // Receives the shared family manager directly, as the family list screen does.
    map.put(FindDeviceChooseHomeActivity.class, () -> new ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceChooseHomeActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent build() {
        return instance -> instance.mFamilyDataManager = blFamilyDataManager();
      }
    });
    // blEndpointDataManager and blRoomDataManager are each called twice here, but both calls
    // return the stored instance, so the raw fields and the presenter share the same managers.
    map.put(FindDeviceChooseRoomActivity.class, () -> new ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceChooseRoomActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent build() {
        return instance -> {
          FindDeviceChooseRoomActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
          FindDeviceChooseRoomActivity_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          FindDeviceChooseRoomActivity_MembersInjector.injectMFindDeviceChooseNamePresenter(instance, new FindDeviceChooseNamePresenter(blEndpointDataManager(), blRoomDataManager()));
        };
      }
    });
    // The list presenter and the screen's own field both receive the single shared endpoint
    // manager.
    map.put(FindDeviceListActivity.class, () -> new ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceListActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent build() {
        return instance -> {
          FindDeviceListActivity_MembersInjector.injectMFindDeviceListPresenter(instance, new FindDeviceListPresenter(blEndpointDataManager()));
          FindDeviceListActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The group screen receives a set-name presenter, built with the endpoint and room managers
    // exactly as for the set-name screen.
    map.put(FindDeviceSetGroupActivity.class, () -> new ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceSetGroupActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent build() {
        return instance -> instance.mPresenter = new FindDeviceSetNamePresenter(blEndpointDataManager(), blRoomDataManager());
      }
    });
    // Same presenter as the group screen, set through this screen's members injector instead of a
    // field write.
    map.put(FindDeviceSetNameActivity.class, () -> new ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindDeviceSetNameActivity instance) { }
      @Override public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent build() {
        return instance -> FindDeviceSetNameActivity_MembersInjector.injectMPresenter(instance, new FindDeviceSetNamePresenter(blEndpointDataManager(), blRoomDataManager()));
      }
    });
    // Empty injector for the Roku search screen.
    map.put(FindRokuDeviceActivity.class, () -> new ComponentProductActivities_FindRokuDeviceActivity.FindRokuDeviceActivitySubcomponent.Builder() {
      @Override public void seedInstance(FindRokuDeviceActivity instance) { }
      @Override public ComponentProductActivities_FindRokuDeviceActivity.FindRokuDeviceActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // The gateway list gets the shared room manager and a new whitelist presenter that takes no
    // arguments.
    map.put(GateWayListActivity.class, () -> new ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder() {
      @Override public void seedInstance(GateWayListActivity instance) { }
      @Override public ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent build() {
        return instance -> {
          GateWayListActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
          GateWayListActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, new FastconWhiteListPresenter());
        };
      }
    });
    // Three members are set; the presenter takes the endpoint manager first and the room manager
    // second, while the two raw fields receive the same two instances.
    map.put(GroupDeviceListSelectActivity.class, () -> new AndroidInjector.Builder<GroupDeviceListSelectActivity>() {
      @Override public void seedInstance(GroupDeviceListSelectActivity instance) { }
      @Override public AndroidInjector<GroupDeviceListSelectActivity> build() {
        return instance -> {
          GroupDeviceListSelectActivity_MembersInjector.injectMBLRoomMangaer(instance, blRoomDataManager());
          GroupDeviceListSelectActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          GroupDeviceListSelectActivity_MembersInjector.injectMGroupDevListSelectPresnter(instance, new GroupDeviceListSelectPresenter(blEndpointDataManager(), blRoomDataManager()));
        };
      }
    });
    // The group type presenter takes the endpoint manager, then the room manager.
    map.put(GroupTypeActivity.class, () -> new AndroidInjector.Builder<GroupTypeActivity>() {
      @Override public void seedInstance(GroupTypeActivity instance) { }
      @Override public AndroidInjector<GroupTypeActivity> build() {
        return instance -> GroupTypeActivity_MembersInjector.injectMGroupTypePresenter(instance, new GroupTypePresenter(blEndpointDataManager(), blRoomDataManager()));
      }
    });
    // The device edit presenter needs only the endpoint manager.
    map.put(HomeFamilyDeviceEditActivity.class, () -> new ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder() {
      @Override public void seedInstance(HomeFamilyDeviceEditActivity instance) { }
      @Override public ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent build() {
        return instance -> HomeFamilyDeviceEditActivity_MembersInjector.injectMHomePagePresenter(instance, new HomePageDeviceEditPresenter(blEndpointDataManager()));
      }
    });
    // The home presenter draws on five managers in the order family, room, endpoint, scene, IFTTT.
    // HomepageFragment and MeFragment later read this screen's mHomePagePresenter and
    // mPushMsgPresenter, so the activity must be injected before those fragments.
    map.put(HomepageActivity.class, () -> new ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder() {
      @Override public void seedInstance(HomepageActivity instance) { }
      @Override public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent build() {
        return instance -> {
          HomepageActivity_MembersInjector.injectMHomePagePresenter(instance, new HomePagePresenter(blFamilyDataManager(), blRoomDataManager(), blEndpointDataManager(), blSceneDataManager(), bliftttManager()));
          HomepageActivity_MembersInjector.injectMPushMsgPresenter(instance, new PushMsgPresenter());
          HomepageActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // A new BLIRCodeManager is created here for each injection instead of coming from a component
    // field, so the brand screen does not share it with other screens.
    map.put(IrBrandSelectActivity.class, () -> new AndroidInjector.Builder<IrBrandSelectActivity>() {
      @Override public void seedInstance(IrBrandSelectActivity instance) { }
      @Override public AndroidInjector<IrBrandSelectActivity> build() {
        return instance -> instance.mPresenter = new IrBrandSelectPresenter(new BLIRCodeManager());
      }
    });
    // Also builds its own BLIRCodeManager, so the code-set screen and the brand screen each hold a
    // separate instance.
    map.put(IrCodeSetSelectActivity.class, () -> new AndroidInjector.Builder<IrCodeSetSelectActivity>() {
      @Override public void seedInstance(IrCodeSetSelectActivity instance) { }
      @Override public AndroidInjector<IrCodeSetSelectActivity> build() {
        return instance -> instance.mPresenter = new IrCodeSetSelectPresenter(new BLIRCodeManager());
      }
    });
    // The background select presenter takes the shared IFTTT manager.
    map.put(LinkageBackgroundSelectActivity.class, () -> new AndroidInjector.Builder<LinkageBackgroundSelectActivity>() {
      @Override public void seedInstance(LinkageBackgroundSelectActivity instance) { }
      @Override public AndroidInjector<LinkageBackgroundSelectActivity> build() {
        return instance -> LinkageBackgroundSelectActivity_MembersInjector.injectMPresenter(instance, new LinkageBackgroundSelectPresenter(bliftttManager()));
      }
    });
    // Gets a new address match presenter and the shared weather manager directly.
    map.put(LinkageConditionSunriseSunsetSetActivity.class, () -> new AndroidInjector.Builder<LinkageConditionSunriseSunsetSetActivity>() {
      @Override public void seedInstance(LinkageConditionSunriseSunsetSetActivity instance) { }
      @Override public AndroidInjector<LinkageConditionSunriseSunsetSetActivity> build() {
        return instance -> {
          instance.mFamilyAddressMatchPresenter = new FamilyAddressMatchPresenter();
          instance.mWeatherManager = blWeatherManager();
        };
      }
    });
    // Three injectors fill this screen: DeviceH5Activity's, BaseH5ControlActivity's and its own.
    // The shared endpoint manager goes into two fields, both holding the same instance.
    map.put(LinkageDeviceH5Activity.class, () -> new AndroidInjector.Builder<LinkageDeviceH5Activity>() {
      @Override public void seedInstance(LinkageDeviceH5Activity instance) { }
      @Override public AndroidInjector<LinkageDeviceH5Activity> build() {
        return instance -> {
          DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
          BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          LinkageDeviceH5Activity_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The edit presenter is built over the IFTTT manager, and the screen also receives the
    // endpoint, room and scene managers directly.
    map.put(LinkageEditActivity.class, () -> new AndroidInjector.Builder<LinkageEditActivity>() {
      @Override public void seedInstance(LinkageEditActivity instance) { }
      @Override public AndroidInjector<LinkageEditActivity> build() {
        return instance -> {
          LinkageEditActivity_MembersInjector.injectMPresenter(instance, new LinkageEditPresenter(bliftttManager()));
          LinkageEditActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          LinkageEditActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
          LinkageEditActivity_MembersInjector.injectMSceneDataManager(instance, blSceneDataManager());
        };
      }
    });
    // Same wiring as the condition sunrise/sunset screen: a new address match presenter plus the
    // shared weather manager.
    map.put(LinkageEventSunriseSunsetSetActivity.class, () -> new AndroidInjector.Builder<LinkageEventSunriseSunsetSetActivity>() {
      @Override public void seedInstance(LinkageEventSunriseSunsetSetActivity instance) { }
      @Override public AndroidInjector<LinkageEventSunriseSunsetSetActivity> build() {
        return instance -> {
          instance.mFamilyAddressMatchPresenter = new FamilyAddressMatchPresenter();
          instance.mWeatherManager = blWeatherManager();
        };
      }
    });
    // The device selection screen receives the room manager and the endpoint manager, with no
    // presenter.
    map.put(LinkageSelectDeviceActivity.class, () -> new AndroidInjector.Builder<LinkageSelectDeviceActivity>() {
      @Override public void seedInstance(LinkageSelectDeviceActivity instance) { }
      @Override public AndroidInjector<LinkageSelectDeviceActivity> build() {
        return instance -> {
          LinkageSelectDeviceActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
          LinkageSelectDeviceActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The scene selection screen receives the scene manager and the endpoint manager.
    map.put(LinkageSelectSceneActivity.class, () -> new AndroidInjector.Builder<LinkageSelectSceneActivity>() {
      @Override public void seedInstance(LinkageSelectSceneActivity instance) { }
      @Override public AndroidInjector<LinkageSelectSceneActivity> build() {
        return instance -> {
          LinkageSelectSceneActivity_MembersInjector.injectMSceneDataManager(instance, blSceneDataManager());
          LinkageSelectSceneActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The linkage set screen reuses the family info-modify presenter wiring with the family and
    // weather managers.
    map.put(LinkageSetActivity.class, () -> new AndroidInjector.Builder<LinkageSetActivity>() {
      @Override public void seedInstance(LinkageSetActivity instance) { }
      @Override public AndroidInjector<LinkageSetActivity> build() {
        return instance -> instance.mFamilyInfoModifyPresenter = new FamilyInfoModifyPresenter(blFamilyDataManager(), blWeatherManager());
      }
    });
    // The loading presenter takes the shared account service.
    map.put(LoadingActivity.class, () -> new ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder() {
      @Override public void seedInstance(LoadingActivity instance) { }
      @Override public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent build() {
        return instance -> LoadingActivity_MembersInjector.injectMLoadingPresenter(instance, new LoadingPresenter(blAccountService()));
      }
    });
    // Empty injector for the night mode screen.
    map.put(NightModeActivity.class, () -> new ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder() {
      @Override public void seedInstance(NightModeActivity instance) { }
      @Override public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // The members injector method named for an account info presenter is given an
    // AccountLogoutPresenter built on the account, family and endpoint managers.
    map.put(PrivacyTermWithdrawActivity.class, () -> new AndroidInjector.Builder<PrivacyTermWithdrawActivity>() {
      @Override public void seedInstance(PrivacyTermWithdrawActivity instance) { }
      @Override public AndroidInjector<PrivacyTermWithdrawActivity> build() {
        return instance -> PrivacyTermWithdrawActivity_MembersInjector.injectMAccountInfoPresenter(instance, new AccountLogoutPresenter(blAccountService(), blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // A new product info presenter over the endpoint manager, plus a new whitelist presenter like
    // the one the gateway list gets.
    map.put(ProductInfoActivity.class, () -> new ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(ProductInfoActivity instance) { }
      @Override public ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent build() {
        return instance -> {
          ProductInfoActivity_MembersInjector.injectMProductInfoPresenter(instance, new ProductInfoPresenter(blEndpointDataManager()));
          ProductInfoActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, new FastconWhiteListPresenter());
        };
      }
    });
    // A new room add presenter over the room manager, written straight into the field.
    map.put(RoomAddActivity.class, () -> new ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder() {
      @Override public void seedInstance(RoomAddActivity instance) { }
      @Override public ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent build() {
        return instance -> instance.mRoomAddPresenter = new RoomAddPresenter(blRoomDataManager());
      }
    });
    // The room info presenter takes the endpoint manager first, then the room manager.
    map.put(RoomInfoActivity.class, () -> new ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(RoomInfoActivity instance) { }
      @Override public ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent build() {
        return instance -> instance.mRoomInfoPresenter = new RoomInfoPresenter(blEndpointDataManager(), blRoomDataManager());
      }
    });
    // Receives the room and endpoint managers directly.
    map.put(RoomManagementActivity.class, () -> new ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder() {
      @Override public void seedInstance(RoomManagementActivity instance) { }
      @Override public ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent build() {
        return instance -> {
          instance.mRoomDataManager = blRoomDataManager();
          instance.mEndpointDataManager = blEndpointDataManager();
        };
      }
    });
    // Reuses the room info presenter wiring of the room info screen.
    map.put(RoomNameModifyActivity.class, () -> new ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder() {
      @Override public void seedInstance(RoomNameModifyActivity instance) { }
      @Override public ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent build() {
        return instance -> instance.mRoomInfoPresenter = new RoomInfoPresenter(blEndpointDataManager(), blRoomDataManager());
      }
    });
    // The order edit presenter takes the room manager first, then the endpoint manager.
    map.put(RoomOrderActivity.class, () -> new ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder() {
      @Override public void seedInstance(RoomOrderActivity instance) { }
      @Override public ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent build() {
        return instance -> instance.mRoomOrderEditPresenter = new RoomOrderEditPresenter(blRoomDataManager(), blEndpointDataManager());
      }
    });
    // The scene device list receives the room and endpoint managers, with no presenter.
    map.put(SceneDevListActivity.class, () -> new ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneDevListActivity instance) { }
      @Override public ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent build() {
        return instance -> {
          SceneDevListActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
          SceneDevListActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // Delete and edit presenters are separate new objects, but both wrap the one shared scene
    // manager, alongside the raw room and endpoint managers.
    map.put(SceneEditActivity.class, () -> new ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneEditActivity instance) { }
      @Override public ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent build() {
        return instance -> {
          SceneEditActivity_MembersInjector.injectMBLRoomDataManager(instance, blRoomDataManager());
          SceneEditActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          SceneEditActivity_MembersInjector.injectMSceneDeletePresenter(instance, new SceneDeletePresenter(blSceneDataManager()));
          SceneEditActivity_MembersInjector.injectMSceneEditPresenter(instance, new SceneEditPresenter(blSceneDataManager()));
        };
      }
    });
    // The property presenter and the screen's raw field share the same scene manager.
    map.put(SceneEditNameActivity.class, () -> new ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneEditNameActivity instance) { }
      @Override public ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent build() {
        return instance -> {
          SceneEditNameActivity_MembersInjector.injectMPropertyPresenter(instance, new ScenePropertyPresenter(blSceneDataManager()));
          SceneEditNameActivity_MembersInjector.injectMSceneDataManager(instance, blSceneDataManager());
        };
      }
    });
    // The history presenter takes the scene manager.
    map.put(SceneHistoryActivity.class, () -> new ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneHistoryActivity instance) { }
      @Override public ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent build() {
        return instance -> SceneHistoryActivity_MembersInjector.injectMSceneHistoryPresenter(instance, new SceneHistoryPresenter(blSceneDataManager()));
      }
    });
    // Receives the endpoint and room managers directly.
    map.put(SceneInfoActivity.class, () -> new ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneInfoActivity instance) { }
      @Override public ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent build() {
        return instance -> {
          SceneInfoActivity_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          SceneInfoActivity_MembersInjector.injectMRoomDataManger(instance, blRoomDataManager());
        };
      }
    });
    // The scene list screen receives the scene manager itself rather than a presenter.
    map.put(SceneListActivity.class, () -> new ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneListActivity instance) { }
      @Override public ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent build() {
        return instance -> SceneListActivity_MembersInjector.injectMSceneDataManger(instance, blSceneDataManager());
      }
    });
    // The list edit presenter over the scene manager, written straight into the field.
    map.put(SceneListEditActivity.class, () -> new ComponentSceneActivities_SceneListEditActivity.SceneListEditActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneListEditActivity instance) { }
      @Override public ComponentSceneActivities_SceneListEditActivity.SceneListEditActivitySubcomponent build() {
        return instance -> instance.mSceneListEditPresenter = new SceneListEditPresenter(blSceneDataManager());
      }
    });
    // The batch control presenter takes the scene manager.
    map.put(SceneOneKeySelectDevActivity.class, () -> new ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneOneKeySelectDevActivity instance) { }
      @Override public ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent build() {
        return instance -> instance.mBatchCtrlDevPresenter = new SceneBatchCtrlDevPresenter(blSceneDataManager());
      }
    });
    // A new property presenter over the scene manager, written directly to the field.
    map.put(ScenePropertyActivity.class, () -> new ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder() {
      @Override public void seedInstance(ScenePropertyActivity instance) { }
      @Override public ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent build() {
        return instance -> instance.mPropertyPresenter = new ScenePropertyPresenter(blSceneDataManager());
      }
    });
    // The category list presenter takes the scene manager.
    map.put(SceneSelectCatActivity.class, () -> new ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneSelectCatActivity instance) { }
      @Override public ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent build() {
        return instance -> instance.mSceneCatListPresenter = new SceneCatListPresenter(blSceneDataManager());
      }
    });
    // Same property presenter type as the name-edit and property screens, set through this
    // screen's members injector.
    map.put(SceneSelectTimeActivity.class, () -> new ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneSelectTimeActivity instance) { }
      @Override public ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent build() {
        return instance -> SceneSelectTimeActivity_MembersInjector.injectMPropertyPresenter(instance, new ScenePropertyPresenter(blSceneDataManager()));
      }
    });
    // The type selection presenter takes the scene manager.
    map.put(SceneSelectTypeActivity.class, () -> new ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder() {
      @Override public void seedInstance(SceneSelectTypeActivity instance) { }
      @Override public ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent build() {
        return instance -> SceneSelectTypeActivity_MembersInjector.injectMSceneSelectTypePresenter(instance, new SceneSelectTypePresenter(blSceneDataManager()));
      }
    });
    // The category presenter is built with no arguments.
    map.put(SelectCategoryActivity.class, () -> new ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder() {
      @Override public void seedInstance(SelectCategoryActivity instance) { }
      @Override public ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent build() {
        return instance -> SelectCategoryActivity_MembersInjector.injectMPresenter(instance, new SelectCategoryPresenter());
      }
    });
    // The shared-device attribute presenter takes the endpoint manager first, then the account
    // service.
    map.put(ShareDeviceAttrActivity.class, () -> new ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder() {
      @Override public void seedInstance(ShareDeviceAttrActivity instance) { }
      @Override public ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent build() {
        return instance -> ShareDeviceAttrActivity_MembersInjector.injectMShareDeviceAttrPresenter(instance, new ShareDeviceAttrPresenter(blEndpointDataManager(), blAccountService()));
      }
    });
    // The sub-device hint screen receives the endpoint and room managers.
    map.put(SubDeviceHintActivity.class, () -> new ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder() {
      @Override public void seedInstance(SubDeviceHintActivity instance) { }
      @Override public ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent build() {
        return instance -> {
          SubDeviceHintActivity_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          SubDeviceHintActivity_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
        };
      }
    });
    // The room manager goes in raw, and the sub-device presenter is built over the endpoint
    // manager.
    map.put(SubDeviceListActivity.class, () -> new ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder() {
      @Override public void seedInstance(SubDeviceListActivity instance) { }
      @Override public ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent build() {
        return instance -> {
          SubDeviceListActivity_MembersInjector.injectMRoomDataManger(instance, blRoomDataManager());
          SubDeviceListActivity_MembersInjector.injectMSubDeviceListPresenter(instance, new SubDeviceListPresenter(blEndpointDataManager()));
        };
      }
    });
    // A new account-linking presenter with no arguments plus the shared endpoint manager.
    map.put(ThirdPartyVoiceBindActivity.class, () -> new ComponentMainActivities_ThirdPartyVoiceBindActivity.ThirdPartyVoiceBindActivitySubcomponent.Builder() {
      @Override public void seedInstance(ThirdPartyVoiceBindActivity instance) { }
      @Override public ComponentMainActivities_ThirdPartyVoiceBindActivity.ThirdPartyVoiceBindActivitySubcomponent build() {
        return instance -> {
          instance.mSkillApp2AppAccountLinkingPresenter = new SkillApp2AppAccountLinkingPresenter();
          instance.mBlEndpointMangaer = blEndpointDataManager();
        };
      }
    });
    // Empty injector for the voice service screen.
    map.put(ThirdPartyVoiceServiceActivity.class, () -> new ComponentMainActivities_ThirdPartyVoiceServiceActivity.ThirdPartyVoiceServiceActivitySubcomponent.Builder() {
      @Override public void seedInstance(ThirdPartyVoiceServiceActivity instance) { }
      @Override public ComponentMainActivities_ThirdPartyVoiceServiceActivity.ThirdPartyVoiceServiceActivitySubcomponent build() {
        return instance -> { };
      }
    });
    // The virtual experience presenter is built with no arguments.
    map.put(VirtualExperienceActivity.class, () -> new AndroidInjector.Builder<VirtualExperienceActivity>() {
      @Override public void seedInstance(VirtualExperienceActivity instance) { }
      @Override public AndroidInjector<VirtualExperienceActivity> build() {
        return instance -> instance.mVirtualExperiencePresenter = new VirtualExperiencePresenter();
      }
    });
    // The screen is filled through WidgetCreateSelectDeviceActivity's members injector, which the
    // call accepts only because it is of that type; the presenter takes the family manager, then
    // the endpoint manager.
    map.put(WidgetVTBtnSelectDeviceActivity.class, () -> new AndroidInjector.Builder<WidgetVTBtnSelectDeviceActivity>() {
      @Override public void seedInstance(WidgetVTBtnSelectDeviceActivity instance) { }
      @Override public AndroidInjector<WidgetVTBtnSelectDeviceActivity> build() {
        return instance -> WidgetCreateSelectDeviceActivity_MembersInjector.injectMWidgetDevicePresenter(instance, new WidgetCreateSelectDevicePresenter(blFamilyDataManager(), blEndpointDataManager()));
      }
    });
    // The map holds one entry per activity class put above; a later put with the same key would
    // replace an earlier one.
    return map;
  }


  /**
   * Same scheme as activityInjectors, keyed by support-library fragment classes. Fragment entries
   * may read their host activity, so they depend on the order in which the host and the fragment
   * are injected.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectors() {
    Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> map = new LinkedHashMap<>();
    // The login fragment gets the shared endpoint manager raw and a new login presenter over the
    // family manager and the account service.
    map.put(AccountLoginFragment.class, () -> new AndroidInjector.Builder<AccountLoginFragment>() {
      @Override public void seedInstance(AccountLoginFragment instance) { }
      @Override public AndroidInjector<AccountLoginFragment> build() {
        return instance -> {
          AccountLoginFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          AccountLoginFragment_MembersInjector.injectMAccountLoginPresenter(instance, new AccountLoginPresenter(blFamilyDataManager(), blAccountService()));
        };
      }
    });
    // Two new presenters over the shared account service; the third-party login presenter also
    // takes the family manager as its first argument.
    map.put(BroadLinkLoginByVCodeFragment.class, () -> new AndroidInjector.Builder<BroadLinkLoginByVCodeFragment>() {
      @Override public void seedInstance(BroadLinkLoginByVCodeFragment instance) { }
      @Override public AndroidInjector<BroadLinkLoginByVCodeFragment> build() {
        return instance -> {
          instance.mAccountFastVeriCodePresenter = new AccountFastVeriCodePresenter(blAccountService());
          instance.mThirdAccountLoginPresenter = new ThirdAccountLoginPresenter(blFamilyDataManager(), blAccountService());
        };
      }
    });
    // A direct field write of the same login presenter type the login fragment uses, built with
    // the same arguments.
    map.put(BroadlinkLoginByPasswordFragment.class, () -> new AndroidInjector.Builder<BroadlinkLoginByPasswordFragment>() {
      @Override public void seedInstance(BroadlinkLoginByPasswordFragment instance) { }
      @Override public AndroidInjector<BroadlinkLoginByPasswordFragment> build() {
        return instance -> instance.mAccountLoginPresenter = new AccountLoginPresenter(blFamilyDataManager(), blAccountService());
      }
    });
    // The scene device list fragment receives only the shared endpoint manager.
    map.put(DeviceListFragment.class, () -> new ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder() {
      @Override public void seedInstance(DeviceListFragment instance) { }
      @Override public ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent build() {
        return instance -> DeviceListFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
      }
    });
    // The edit presenter and the raw endpoint field share one endpoint manager; the room manager
    // is set as well.
    map.put(HomeGroupDevEditFragment.class, () -> new ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomeGroupDevEditFragment instance) { }
      @Override public ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent build() {
        return instance -> {
          HomeGroupDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, new HomeEndpointListEditPresenter(blEndpointDataManager()));
          HomeGroupDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          HomeGroupDevEditFragment_MembersInjector.injectMBLRoomDataManager(instance, blRoomDataManager());
        };
      }
    });
    // The group edit presenter takes the endpoint manager.
    map.put(HomeGroupEditFragment.class, () -> new ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomeGroupEditFragment instance) { }
      @Override public ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent build() {
        return instance -> HomeGroupEditFragment_MembersInjector.injectMHomeGroupEditPresenter(instance, new HomeGroupEditPresenter(blEndpointDataManager()));
      }
    });
    // The IR edit fragment gets the endpoint manager raw and an IR edit presenter that takes no
    // arguments.
    map.put(HomeIrDevEditFragment.class, () -> new ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomeIrDevEditFragment instance) { }
      @Override public ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent build() {
        return instance -> {
          HomeIrDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          HomeIrDevEditFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevEditPresenter());
        };
      }
    });
    // Two different presenters are built here: a scene list presenter over the scene manager, and
    // a home scene presenter over the endpoint and room managers.
    map.put(HomeSceneFragment.class, () -> new ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomeSceneFragment instance) { }
      @Override public ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent build() {
        return instance -> {
          HomeSceneFragment_MembersInjector.injectMSceneListPresenter(instance, new SceneListPresenter(blSceneDataManager()));
          HomeSceneFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          HomeSceneFragment_MembersInjector.injectMHomeScenePresenter(instance, new HomeScenePresenter(blEndpointDataManager(), blRoomDataManager()));
        };
      }
    });
    // The members injector method for the list edit presenter receives a HomepageShareDevPresenter
    // over the endpoint manager.
    map.put(HomeShareDevEditFragment.class, () -> new ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomeShareDevEditFragment instance) { }
      @Override public ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent build() {
        return instance -> {
          HomeShareDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, new HomepageShareDevPresenter(blEndpointDataManager()));
          HomeShareDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The members injector method for the list edit presenter receives a
    // HomeEndpointListPresenter; the endpoint and room managers are also set directly.
    map.put(HomepageDevFragment.class, () -> new ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomepageDevFragment instance) { }
      @Override public ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent build() {
        return instance -> {
          HomepageDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, new HomeEndpointListPresenter(blEndpointDataManager()));
          HomepageDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          HomepageDevFragment_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
        };
      }
    });
    // Requires a host that is a HomepageActivity already injected: the cast throws
    // ClassCastException on any other host, and a host that has not been injected yet passes a
    // null presenter.
    map.put(HomepageFragment.class, () -> new ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomepageFragment instance) { }
      @Override public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent build() {
        return instance -> {
          // The page shares its activity's presenter, whose view (the activity) hands the loaded family data back to the page.
          HomepageFragment_MembersInjector.injectMHomePagePresenter(instance, ((HomepageActivity) instance.getActivity()).mHomePagePresenter);
          // Unlike the shared home presenter, the home scene presenter here is new, separate from
          // the one HomeSceneFragment receives.
          HomepageFragment_MembersInjector.injectMHomeScenePresenter(instance, new HomeScenePresenter(blEndpointDataManager(), blRoomDataManager()));
        };
      }
    });
    // The IR device presenter is built with no arguments.
    map.put(HomepageIrDevFragment.class, () -> new ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomepageIrDevFragment instance) { }
      @Override public ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent build() {
        return instance -> HomepageIrDevFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevPresenter());
      }
    });
    // Filled through HomepageDevFragment's members injector, which the call accepts only because
    // this fragment is of that type, so its wiring matches HomepageDevFragment exactly.
    map.put(HomepageShareDevFragment.class, () -> new ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder() {
      @Override public void seedInstance(HomepageShareDevFragment instance) { }
      @Override public ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent build() {
        return instance -> {
          HomepageDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, new HomeEndpointListPresenter(blEndpointDataManager()));
          HomepageDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, blEndpointDataManager());
          HomepageDevFragment_MembersInjector.injectMRoomDataManager(instance, blRoomDataManager());
        };
      }
    });
    // The linkage list fragment receives the IFTTT, endpoint and scene managers directly.
    map.put(LinkageListFragment.class, () -> new AndroidInjector.Builder<LinkageListFragment>() {
      @Override public void seedInstance(LinkageListFragment instance) { }
      @Override public AndroidInjector<LinkageListFragment> build() {
        return instance -> {
          instance.mIFTTTManager = bliftttManager();
          instance.mEndpointDataManager = blEndpointDataManager();
          instance.mSceneDataManager = blSceneDataManager();
        };
      }
    });
    // Receives the endpoint and room managers through its members injector.
    map.put(LinkageRoomDeviceListFragment.class, () -> new AndroidInjector.Builder<LinkageRoomDeviceListFragment>() {
      @Override public void seedInstance(LinkageRoomDeviceListFragment instance) { }
      @Override public AndroidInjector<LinkageRoomDeviceListFragment> build() {
        return instance -> {
          LinkageRoomDeviceListFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          LinkageRoomDeviceListFragment_MembersInjector.injectMRoomDataManger(instance, blRoomDataManager());
        };
      }
    });
    // Reads the push presenter from its host, so the same rule holds as for HomepageFragment: the
    // host must be an already injected HomepageActivity, and both share that one presenter.
    map.put(MeFragment.class, () -> new ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder() {
      @Override public void seedInstance(MeFragment instance) { }
      @Override public ComponentMainFragment_MeFragment.MeFragmentSubcomponent build() {
        return instance -> MeFragment_MembersInjector.injectMPushMsgPresenter(instance, ((HomepageActivity) instance.getActivity()).mPushMsgPresenter);
      }
    });
    // Receives the endpoint and room managers.
    map.put(SceneDevListFragment.class, () -> new ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder() {
      @Override public void seedInstance(SceneDevListFragment instance) { }
      @Override public ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent build() {
        return instance -> {
          SceneDevListFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
          SceneDevListFragment_MembersInjector.injectMRoomDataManger(instance, blRoomDataManager());
        };
      }
    });
    // A new scene list presenter over the scene manager, plus the endpoint manager.
    map.put(SceneListFragment.class, () -> new ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder() {
      @Override public void seedInstance(SceneListFragment instance) { }
      @Override public ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent build() {
        return instance -> {
          SceneListFragment_MembersInjector.injectMSceneListPresenter(instance, new SceneListPresenter(blSceneDataManager()));
          SceneListFragment_MembersInjector.injectMEndpointDataManager(instance, blEndpointDataManager());
        };
      }
    });
    // The room manager goes in raw, and a device-by-pid presenter is built over the endpoint
    // manager.
    map.put(SceneSelectDevForPidFragment.class, () -> new ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder() {
      @Override public void seedInstance(SceneSelectDevForPidFragment instance) { }
      @Override public ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent build() {
        return instance -> {
          instance.mRoomDataManager = blRoomDataManager();
          instance.mListPwrDevPresenter = new SceneListDevByPidPresenter(blEndpointDataManager());
        };
      }
    });
    // Receives the endpoint and room managers directly.
    map.put(SceneSelectDevForRoomFragment.class, () -> new ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder() {
      @Override public void seedInstance(SceneSelectDevForRoomFragment instance) { }
      @Override public ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent build() {
        return instance -> {
          instance.mEndpointDataManager = blEndpointDataManager();
          instance.mRoomDataManager = blRoomDataManager();
        };
      }
    });
    // Same presenter pair the third-party bind and sign-up screens use: auth over the account
    // service, and login over the family manager and the account service.
    map.put(ThirdAccountLoginFragment.class, () -> new AndroidInjector.Builder<ThirdAccountLoginFragment>() {
      @Override public void seedInstance(ThirdAccountLoginFragment instance) { }
      @Override public AndroidInjector<ThirdAccountLoginFragment> build() {
        return instance -> {
          instance.mThirdAccountAuthPresenter = new ThirdAccountAuthPresenter(blAccountService());
          instance.mThirdAccountLoginPresenter = new ThirdAccountLoginPresenter(blFamilyDataManager(), blAccountService());
        };
      }
    });
    // The map holds one entry per fragment class put above.
    return map;
  }
}
