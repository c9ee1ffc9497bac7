package cn.com.broadlink.unify.app.account.presenter;

import android.text.TextUtils;

/**
 * Account input rules.
 */
public class AccountTools {

    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;

    /**
     * The password rule: 6 to 16 printable ASCII characters holding at least one letter and one
     * digit ("abc123" passes, "abcdef" and "12345" do not).
     */
    public static boolean isPassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < 0x21 || c > 0x7E) {
                return false;
            }
            letter |= (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            digit |= c >= '0' && c <= '9';
        }
        return letter && digit;
    }
}
