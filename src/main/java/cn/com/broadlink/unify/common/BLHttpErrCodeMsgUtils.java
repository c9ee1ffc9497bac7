/*
 * Turns result status codes into localized error text and can show that text as a toast. A null
 * result maps to the generic network-failure string.
 */
package cn.com.broadlink.unify.common;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.runxin.unifyapp.R;

public class BLHttpErrCodeMsgUtils {

    public static void errorMsgShow(BLBaseResult result){
        BLToastUtils.show(errorMsg(result));
    }

    public static void errorMsgShow(BaseResult baseResult){
        BLToastUtils.show(errorMsg(baseResult));
    }

    public static String errorMsg(BLBaseResult result){
        if (result == null) {
            return BLMultiResourceFactory.text(R.string.common_general_network_failure);
        }
        return errorMsg(result.getStatus());
    }

    public static String errorMsg(BaseResult baseResult){
        if (baseResult == null) {
            return BLMultiResourceFactory.text(R.string.common_general_network_failure);
        }
        return errorMsg(baseResult.getStatus());
    }

    /**
     * Status 0 returns null, so errorMsgShow passes null to the toast for a success. Any other
     * code looks up a string resource named "common_error" plus the code with "-" replaced by "_",
     * so -3003 becomes common_error_3003. Found text is returned as "text(-3003)"; empty text
     * gives just "-3003".
     */
    public static String errorMsg(int code) {

        if (code == 0) {
            return null;
        }
        int resId;
        String result;
        String key = "common_error" + String.valueOf(code).replace("-","_");

        resId = BLAppUtils.getApp().getResources().getIdentifier(key, "string", BLAppUtils.getApp().getPackageName());

        result = BLMultiResourceFactory.text(resId);

        if (!TextUtils.isEmpty(result)) {
            result += "(" + code + ")";
        } else {
            result = String.valueOf(code);
        }

        return result;
    }

}
