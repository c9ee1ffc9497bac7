package cn.com.broadlink.unify.libs.ircode.service;

import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The cloud's IR code library.
 */
public interface IIRCodeService {

    /** Version of the IR code library a country uses. */
    @POST("/app/ircode/version")
    Observable<GetIrVersionResult> irVersion(@Query("countrycode") String countryCode);
}
