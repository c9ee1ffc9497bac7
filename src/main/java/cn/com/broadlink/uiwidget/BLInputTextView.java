package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line input field wrapping an EditText. android:hint and android:inputType given on this view
 * in a layout pass on to the field. After each edit the text listeners get the new text, and the
 * content listeners learn whether the field now holds any text.
 */
public class BLInputTextView extends FrameLayout {

    /** android:hint and android:inputType, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    public EditText mEditText;

    public List<TextChangedListener>      mTextChangedListeners    = new ArrayList<>();
    public List<OnContentChangedListener> mContentChangedListeners = new ArrayList<>();

    public BLInputTextView(Context context) {
        this(context, null);
    }

    public BLInputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEditText.setHint(a.getText(0));
        int inputType = a.getInt(1, InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) {
            mEditText.setInputType(inputType);
        }
        a.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (TextChangedListener listener : mTextChangedListeners) {
                    listener.afterTextChanged(s);
                }
                boolean hasText = s.length() > 0;
                for (OnContentChangedListener listener : mContentChangedListeners) {
                    listener.onChanged(hasText);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The field's text, never null. */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /** Limits the field to the given number of characters. */
    public void setTextMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void addTextChangedListener(TextChangedListener listener) {
        mTextChangedListeners.add(listener);
    }

    public void addContentChangedListener(OnContentChangedListener listener) {
        mContentChangedListeners.add(listener);
    }

    public interface TextChangedListener {
        void afterTextChanged(Editable s);
    }

    public interface OnContentChangedListener {
        /** @param hasText whether the field holds any text after the edit */
        void onChanged(boolean hasText);
    }
}
