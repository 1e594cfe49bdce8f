/*
 * Builds a title-less dialog from the dialog_confirm layout with a title, a message and two
 * labelled buttons. Each button only calls its abstract method, so the dialog does not close
 * itself. Each subclass must call dismiss() in its handlers, as the pending deliveries screen does
 * before it sends its request.
 */
package com.veldedor.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nasmidelivery.deliveryman.R;

/**
 * A question with a negative (left) and a positive (right) answer.
 */
public abstract class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String title, String message, String negativeText, String positiveText) {
        super(context);
        // A window feature must be requested before setContentView adds the content, or Android
        // throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // Full width, so that both buttons have room for their labels on one line.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((CustomFontTextViewTitle) findViewById(R.id.tvDialogTitle)).setText(title);
        ((CustomFontTextView) findViewById(R.id.tvDialogMessage)).setText(message);
        // The negative button sits in the layout slot with id btnDialogNegative, on the left.
        CustomFontButton negativeButton = findViewById(R.id.btnDialogNegative);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNegativeClick();
            }
        });
        CustomFontButton positiveButton = findViewById(R.id.btnDialogPositive);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPositiveClick();
            }
        });
    }

    /**
     * Runs on the UI thread for a tap on the left button; the dialog stays open unless this calls
     * dismiss().
     */
    public abstract void onNegativeClick();

    public abstract void onPositiveClick();
}
