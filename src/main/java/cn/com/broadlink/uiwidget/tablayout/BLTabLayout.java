package cn.com.broadlink.uiwidget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The app's tab row: the design library's TabLayout, scrollable so that any number of tabs
 * (one per room) fits; setupWithViewPager() takes the tabs from the pager's page titles.
 */
public class BLTabLayout extends TabLayout {

    public BLTabLayout(Context context) {
        this(context, null);
    }

    public BLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }
}
