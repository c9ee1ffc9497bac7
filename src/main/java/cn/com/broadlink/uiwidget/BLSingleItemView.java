package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One settings row: a name on the left, a value and a right arrow on the right, and a divider
 * below. android:text given on this view in a layout is the name.
 */
public class BLSingleItemView extends LinearLayout {

    /** setPosition() value for the last row of a group: it draws no divider below. */
    public static final String POSITION_BOTTOM = "bottom";

    public TextView  mTvName;
    public TextView  mTvValue;
    public ImageView mIvArrow;
    public View      mLineView;

    public BLSingleItemView(Context context) {
        this(context, null);
    }

    public BLSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_bl_single_item, this, true);
        mTvName = (TextView) findViewById(R.id.bl_item_name);
        mTvValue = (TextView) findViewById(R.id.bl_item_value);
        mIvArrow = (ImageView) findViewById(R.id.bl_item_arrow);
        mLineView = findViewById(R.id.bl_item_line);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTvName.setText(a.getText(0));
        a.recycle();
    }

    public void setText(String name) {
        mTvName.setText(name);
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    public String getValue() {
        return mTvValue.getText().toString();
    }

    public void setRightArrowVisibility(boolean visible) {
        mIvArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    /** true shows the row, false removes it from the layout. */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The row's place in its group: "bottom" (the last row) hides the divider, any other value
     * shows it.
     */
    public void setPosition(String position) {
        mLineView.setVisibility(POSITION_BOTTOM.equals(position) ? GONE : VISIBLE);
    }
}
