package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.ircode.data.GetIrBrandListResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeSetListResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;

import io.reactivex.Observable;

/**
 * IR code library calls.
 */
public class BLIRCodeManager {

    /** Version and match tree tag of the IR code library the country uses. */
    public Observable<GetIrVersionResult> getIrVersion(String countryCode) {
        return BLIRCodeAPI.service().irVersion(countryCode);
    }

    /** The library's brands of the appliance type, named in the phone's language. */
    public Observable<GetIrBrandListResult> getBrandList(int type) {
        return BLIRCodeAPI.service().brandList(type, BLPhoneUtils.getLanguage());
    }

    /** The code sets of the brand (named as getBrandList named it) for the appliance type. */
    public Observable<GetIrCodeSetListResult> getCodeSetList(int type, String brand) {
        return BLIRCodeAPI.service().codeSetList(type, BLPhoneUtils.getLanguage(), brand);
    }
}
