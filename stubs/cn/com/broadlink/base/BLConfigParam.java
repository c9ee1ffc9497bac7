package cn.com.broadlink.base;

import java.util.HashMap;

/**
 * Stand-in for the vendor device SDK (not served): the key/value settings handed to BLLet.init
 * (e.g. IS_LOGIN_MUTEXMODE "1" makes a login end the account's other sessions).
 */
public class BLConfigParam extends HashMap<String, String> {
}
