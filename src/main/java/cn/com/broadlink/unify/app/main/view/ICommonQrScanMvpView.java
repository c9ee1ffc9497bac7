package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

/**
 * What a scanned or typed QR code resolved to: a family to join, devices shared with me, a
 * product found by its serial number, or why none of them (null message = the general one).
 */
public interface ICommonQrScanMvpView extends IProgressDialogMvpView {

    void errorNetwork(String msg);

    void qrCodeFailure();

    void invalidQrCode(String msg);

    void isFamilyMember();

    void qrCodeFamilyInfo(String qrCode, BaseDataResult<BLFamilyInfo> result);

    void qrCodeEndpointInfo(String qrCode, List<BLEndpointInfo> endpointList);

    void qrCodeProduct(String pid, String did, String snCode);
}
