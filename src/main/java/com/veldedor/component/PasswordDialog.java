/*
 * Builds a title-less dialog with a title, a message, up to two text fields and two buttons. The
 * right button gives both field views to the subclass, which reads and checks their text itself.
 * The dialog neither validates the fields nor closes itself.
 */
package com.veldedor.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.nasmidelivery.deliveryman.R;

/**
 * Asks for one or two entries (e.g. a password, an email). The first field shows only when
 * showFirstField is set; both fields take inputClass | inputVariation.
 */
public abstract class PasswordDialog extends Dialog {

    public PasswordDialog(Context context, String title, String message, String leftText, String rightText,
                          String firstFieldHint, String secondFieldHint, boolean showFirstField,
                          int inputClass, int inputVariation) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        ((CustomFontTextViewTitle) findViewById(R.id.tvDialogTitle)).setText(title);
        ((CustomFontTextView) findViewById(R.id.tvDialogMessage)).setText(message);
        final CustomFontEditTextView firstField = findViewById(R.id.etDialogFirstField);
        final CustomFontEditTextView secondField = findViewById(R.id.etDialogSecondField);
        firstField.setHint(firstFieldHint);
        // Both flags are joined into one input type, e.g. TYPE_CLASS_TEXT (0x1) |
        // TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81, a masked text field. Both fields always
        // get the same input type.
        firstField.setInputType(inputClass | inputVariation);
        // GONE also removes the field from the layout, so the second field moves up. The hidden
        // field is still passed to onClickRightButton and its text stays as last set.
        firstField.setVisibility(showFirstField ? View.VISIBLE : View.GONE);
        secondField.setHint(secondFieldHint);
        secondField.setInputType(inputClass | inputVariation);
        CustomFontButton leftButton = findViewById(R.id.btnDialogNegative);
        leftButton.setText(leftText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeftButton();
            }
        });
        CustomFontButton rightButton = findViewById(R.id.btnDialogPositive);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field views, not their text, are passed, so the subclass can read them and
                // also set an error or focus on them.
                onClickRightButton(firstField, secondField);
            }
        });
    }

    /**
     * The dialog stays open unless this calls dismiss().
     */
    public abstract void onClickLeftButton();

    public abstract void onClickRightButton(CustomFontEditTextView firstField, CustomFontEditTextView secondField);
}
