package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccountEncryptAPI;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNParam;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommonQrScanPresenter extends IBasePresenter<ICommonQrScanMvpView> {

    public BLFamilyDataManager mBLFamilyDataManager;
    public BLEndpointDataManager mBLEndpointDataManager;

    public CommonQrScanPresenter(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
        this.mBLFamilyDataManager = familyDataManager;
        this.mBLEndpointDataManager = endpointDataManager;
    }

    /**
     * Builds the sn-to-pid request eagerly on the calling thread: the timestamp, headers and
     * encrypted body are computed here, before subscribeOn takes effect, so only the service call
     * itself runs on io. The timestamp is in whole seconds, e.g. 5999 ms becomes "5".
     */
    private Observable<SNResult> getPidByQrCode(String qrCode) {
        final String blAccountBodyEncrypt = BLAccountEncryptAPI.a().blAccountBodyEncrypt();
        final String blAccountTokenEncrypt = BLAccountEncryptAPI.a().blAccountTokenEncrypt();

        SNParam snParam = new SNParam();
        snParam.setSn(qrCode);
        final String body = JSON.toJSONString(snParam);
        final String currentTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // 1.加密key
        final String aesKeyStr = BLCommonTools.md5(currentTimeStamp + blAccountTokenEncrypt);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("timestamp", currentTimeStamp);
        // The token header is the MD5 of the plain JSON body, the encrypted account body, the
        // timestamp and the user id, concatenated in that order; it signs the plaintext, not the
        // encrypted bytes, and reordering the parts changes the signature.
        String sourceStr = "";
        sourceStr += body;
        sourceStr += blAccountBodyEncrypt;
        sourceStr += currentTimeStamp;
        sourceStr += BLAccountCacheHelper.userInfo().getUserId();
        // 2.token
        headerMap.put("token", BLCommonTools.md5(sourceStr));
        headerMap.put("userid", BLAccountCacheHelper.userInfo().getUserId());
        headerMap.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
        headerMap.put("licenseid", BLLet.getLicenseId());
        headerMap.put("language", BLPhoneUtils.getLanguage());
        headerMap.put("countryCode", BLFamilyCacheHelper.curtFamilyInfo().getCountryCode());

        // 3.AES加密
        byte[] bArr = BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(aesKeyStr), body);

        RequestBody reqBody = RequestBody.create(MediaType.parse(""), bArr);

        IProductService service = IProductService.Creater.newService(true);

        return service.pidBySn(headerMap, reqBody);
    }

    /**
     * Looks up endpoints shared through a deviceShare code. A null result goes to errorNetwork,
     * status -2009 to qrCodeFailure, other failures to invalidQrCode with a message from
     * BLHttpErrCodeMsgUtils, and success passes the code and the endpoint data to
     * qrCodeEndpointInfo.
     */
    private void requestEndpointInfo(final String qrCode) {
        mBLEndpointDataManager.getEndpointInfoListByQrCode(qrCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultGetEndpointInfoListByQrCode>() {
            // Captured when the observer is constructed, before subscribe, so if the view is
            // already detached at that moment no dialog is shown or dismissed for this request.
            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(ResultGetEndpointInfoListByQrCode resultGetEndpointInfo) {
                if (isViewAttached()) {
                    if (resultGetEndpointInfo == null) {
                        getMvpView().errorNetwork(null);
                    } else if (resultGetEndpointInfo.getStatus() == -2009) {
                        getMvpView().qrCodeFailure();
                    } else {
                        if (resultGetEndpointInfo.isSuccess()) {
                            getMvpView().qrCodeEndpointInfo(qrCode, resultGetEndpointInfo.getData());
                        } else {
                            getMvpView().invalidQrCode(BLHttpErrCodeMsgUtils.errorMsg(resultGetEndpointInfo));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getMvpView().errorNetwork(null);
                }
                // RxJava does not call onComplete after onError, so it is called by hand here to
                // close the dialog.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Resolves an sn code to a product id and a device id. A successful result missing either did
     * or pid is reported through errorNetwork with the not-supported text, and the return skips
     * qrCodeProduct; otherwise the view gets pid, did and the code, in that order.
     */
    private void requestProductInfo(final String qrCode) {
        getPidByQrCode(qrCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SNResult>() {
            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(SNResult snResult) {
                if (isViewAttached()) {
                    if (snResult == null) {
                        getMvpView().errorNetwork(null);
                    } else {
                        if (snResult.isSuccess()) {
                            if (TextUtils.isEmpty(snResult.getProductinfo().getDid())
                                    || TextUtils.isEmpty(snResult.getProductinfo().getPid())) {
                                getMvpView().errorNetwork(BLMultiResourceFactory.text(R.string.common_add_device_scan_device_not_support_pop_up_content));
                                return;
                            }
                            getMvpView().qrCodeProduct(snResult.getProductinfo().getPid(),
                                    snResult.getProductinfo().getDid(), qrCode);
                        } else {
                            getMvpView().errorNetwork(BLHttpErrCodeMsgUtils.errorMsg(snResult));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getMvpView().errorNetwork(null);
                }
                // Same manual completion as the endpoint request, so the dialog also closes on
                // failure.
                onComplete();
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    public void requestFamilyInfo(final String qrCode) {
        mBLFamilyDataManager.getFamilyInfoByQrCode(qrCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<BLFamilyInfo>>() {
            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseDataResult<BLFamilyInfo> familyInfoBaseDataResult) {
                if (isViewAttached()) {
                    if (familyInfoBaseDataResult == null) {
                        getMvpView().errorNetwork(null);
                    } else {
                        // Statuses -2010 and -2011 trigger their own view calls before the -2009
                        // check below runs.
                        if (familyInfoBaseDataResult.getStatus() == -2010) {
                            getMvpView().invalidQrCode(null);
                        } else if (familyInfoBaseDataResult.getStatus() == -2011) {
                            getMvpView().isFamilyMember();
                        }

                        // Status -2009 goes to qrCodeFailure; any other status passes the whole
                        // result to qrCodeFamilyInfo.
                        if (familyInfoBaseDataResult.getStatus() == -2009) {
                            getMvpView().qrCodeFailure();
                        } else {
                            getMvpView().qrCodeFamilyInfo(qrCode, familyInfoBaseDataResult);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getMvpView().errorNetwork(null);
                }
                onComplete();
            }

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    public void resolveQrCode(final String qrCode) {
        if (qrCode.startsWith("family://")) {
            BLLogUtils.d("QR scan -> 扫码成功 PREFIX_FAMILY，result = " + qrCode);
            requestFamilyInfo(qrCode.replaceAll("family://", ""));
        } else if (AppFunctionConfigs.device.isDeviceShare() && qrCode.startsWith("deviceShare://")) {
            BLLogUtils.d("QR scan -> 扫码成功 PREFIX_DEVICE_SHARE，result = " + qrCode);
            requestEndpointInfo(qrCode.replaceAll("deviceShare://", ""));
        } else if (qrCode.toLowerCase().startsWith("sn://")) {
            BLLogUtils.d("QR scan -> 扫码成功 PREFIX_PRODUCTION，result = " + qrCode);
            requestProductInfo(qrCode.toLowerCase().replaceAll("sn://", ""));
        } else {
            // Unlike the request callbacks, this call does not check isViewAttached.
            getMvpView().invalidQrCode(null);
        }
    }
}
