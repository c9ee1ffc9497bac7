package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.ircode.service.IIRCodeService;

/**
 * Holds the IR code library service. SDK start forgets it, so the next IR call builds it on the
 * server configured by then.
 */
public final class BLIRCodeAPI {

    private static IIRCodeService sService;

    private BLIRCodeAPI() {
    }

    public static synchronized void init() {
        sService = null;
    }

    public static synchronized IIRCodeService service() {
        if (sService == null) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(false);
            sService = factory.get().create(IIRCodeService.class);
        }
        return sService;
    }
}
