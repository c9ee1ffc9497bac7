package cn.com.broadlink.unify.libs.ircode;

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
}
