package cn.com.broadlink.unify.app.account.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.account.data.ThirdAccountInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The app's registrations at the third-party sign-in services, shipped in
 * assets/config/third_account_info.json as a list of {type, appid, appsecret}.
 */
public class ThirdAccountInfoManager {

    public static final String THIRD_ACCOUNT_INFO_FILE = "config/third_account_info.json";

    private static volatile ThirdAccountInfoManager sInstance;

    private List<ThirdAccountInfo> mInfoList;

    private ThirdAccountInfoManager() {
    }

    public static ThirdAccountInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdAccountInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdAccountInfoManager();
                }
            }
        }
        return sInstance;
    }

    /** The registration for the type ("google", "wechat"...), or null when the app has none. */
    public synchronized ThirdAccountInfo thirdAccountInfo(Context context, String type) {
        if (mInfoList == null) {
            String text = BLFileUtils.readAssetsFile(context, THIRD_ACCOUNT_INFO_FILE);
            mInfoList = TextUtils.isEmpty(text) ? null : JSON.parseArray(text, ThirdAccountInfo.class);
        }
        for (int i = 0; mInfoList != null && i < mInfoList.size(); i++) {
            if (mInfoList.get(i).getType().equals(type)) {
                return mInfoList.get(i);
            }
        }
        return null;
    }
}
