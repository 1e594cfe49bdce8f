package com.veldedor.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field in the app's regular font (the default typeface).
 */
public class CustomFontEditTextView extends AppCompatEditText {

    public CustomFontEditTextView(Context context) {
        super(context);
    }

    public CustomFontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
