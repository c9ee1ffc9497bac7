package cn.com.broadlink.tools;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Where the UI widgets get their texts: the app hands in a TextProvider (its multi-language
 * texts); without one the Android string resource is used.
 */
public final class UIWidgetTextResourceProvider {

    public interface TextProvider {
        String text(int stringId, Object... formatArgs);
    }

    private static final UIWidgetTextResourceProvider INSTANCE = new UIWidgetTextResourceProvider();

    private TextProvider mTextProvider;

    private UIWidgetTextResourceProvider() {
    }

    public static UIWidgetTextResourceProvider getInstance() {
        return INSTANCE;
    }

    public void setTextProvider(TextProvider textProvider) {
        mTextProvider = textProvider;
    }

    public String getText(int stringId, Object... formatArgs) {
        if (mTextProvider != null) {
            return mTextProvider.text(stringId, formatArgs);
        }
        return BLAppUtils.getApp().getString(stringId, formatArgs);
    }
}
