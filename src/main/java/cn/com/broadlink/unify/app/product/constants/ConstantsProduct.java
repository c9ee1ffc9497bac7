/*
 * Holds shared string constants for the product flow: the key names used to put values into and
 * read values from intents, and three fixed product identifier strings. Both sides of a hand-off
 * must use the same constant for a value to arrive.
 */
package cn.com.broadlink.unify.app.product.constants;

public class ConstantsProduct {

    /**
     * Most keys equal their own constant name, but a few do not, so always use the constant and
     * never retype the text.
     */
    public static final String INTENT_NAME                = "INTENT_NAME";
    public static final String INTENT_TITLE               = "INTENT_TITLE";
    public static final String INTENT_TIME_OUT            = "INTENT_TIME_OUT";
    public static final String INTENT_ENDPOINT            = "INTENT_ENDPOINT";
    public static final String INTENT_ID                  = "INTENT_ID";
    /**
     * The key text here is "mProductInfo", not "INTENT_PRODUCT"; any reader must use this constant
     * to find the value.
     */
    public static final String INTENT_PRODUCT             = "mProductInfo";
    public static final String INTENT_DATA                = "INTENT_DATA";
    public static final String INTENT_ARRAY               = "INTENT_ARRAY";
    public static final String INTENT_VALUE               = "INTENT_VALUE";
    public static final String INTENT_TYPE                = "INTENT_TYPE";
    public static final String INTENT_ACTION              = "INTENT_ACTION";
    public static final String INTENT_CONFIG_TYPE         = "INTENT_CONFIG_TYPE";
    public static final String INTENT_GROUP_LIST          = "INTENT_GROUP_LIST";
    public static final String INTENT_WIFI_SSID           = "INTENT_WIFI_SSID";
    public static final String INTENT_DEVICE_SSID         = "INTENT_DEVICE_SSID";
    /**
     * The constant name is spelled CATEORYID, while its key text is "INTENT_CATEGORYID".
     */
    public static final String INTENT_CATEORYID           = "INTENT_CATEGORYID";
    public static final String INTENT_APPLIANCE           = "INTENT_APPLIANCE";
    public static final String INTENT_DEVICE              = "INTENT_DEVICE";
    public static final String INTENT_GROUP               = "INTENT_GROUP";
    public static final String INTENT_ROOM                = "INTENT_ROOM";
    public static final String INTENT_FAMILY              = "INTENT_FAMILY";
    public static final String INTENT_GROUP_I18N          = "INTENT_GROUP_I18N";
    public static final String INTENT_WIFI                = "INTENT_WIFI";
    public static final String INTENT_DEV_NAME            = "INTENT_DEV_NAME";

    /**
     * Fixed product identifier strings, matched as exact text; their case and length must stay as
     * written for comparisons to succeed.
     */
    public static final String PRODUCT_RUNLUCKY_WATER       = "00000000000000000000000057a50000";
    public static final String PRODUCT_RUNLUCKY_WATER_0F52  = "0000000000000000000000000f520000";
    public static final String PRODUCT_DF_WATER             = "000000000000000000000000224f0000";
}
