package cn.com.broadlink.tool.libs.common.tools;

import java.util.regex.Pattern;

public final class BLRegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    /** Eleven digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;\",\\\\\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]");

    private BLRegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    /** True when the text holds a punctuation or symbol character; space, '-' and '_' are allowed. */
    public static boolean isSpecialChar(CharSequence input) {
        return input != null && SPECIAL_CHAR.matcher(input).find();
    }

    /**
     * True when the text holds an emoji: a character outside the basic plane, a symbol of the
     * dingbat / miscellaneous-symbol blocks, or an emoji joiner / variation selector.
     */
    public static boolean isEmoji(CharSequence input) {
        if (input == null) {
            return false;
        }
        String text = input.toString();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
