package com.veldedor.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's title font (the default typeface in bold).
 */
public class CustomFontTextViewTitle extends AppCompatTextView {

    public CustomFontTextViewTitle(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public CustomFontTextViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
