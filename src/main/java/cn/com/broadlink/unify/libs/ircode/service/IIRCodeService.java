package cn.com.broadlink.unify.libs.ircode.service;

import cn.com.broadlink.unify.libs.ircode.data.GetIrBrandListResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeSetListResult;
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

    /** The library's brands of an appliance type, named in the language. */
    @POST("/app/ircode/brand/list")
    Observable<GetIrBrandListResult> brandList(@Query("type") int type, @Query("language") String language);

    /** The code sets of the brand (its name in the language) for the appliance type. */
    @POST("/app/ircode/codeset/list")
    Observable<GetIrCodeSetListResult> codeSetList(@Query("type") int type, @Query("language") String language,
            @Query("brand") String brand);
}
