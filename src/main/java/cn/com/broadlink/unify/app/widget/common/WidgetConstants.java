/*
 * Holds the intent extra key that carries an app widget id.
 */
package cn.com.broadlink.unify.app.widget.common;

public class WidgetConstants {
    public static final String INTENT_WIDGET_ID = "INTENT_WIDGET_ID";
}
