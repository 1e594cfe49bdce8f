/*
 * Builds a title-less dialog with a title and two buttons, camera and gallery, each forwarding to
 * its abstract method. The dialog does not dismiss itself, so subclasses decide when it closes.
 */
package com.veldedor.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.nasmidelivery.deliveryman.R;

/**
 * Lets the user take a photo or pick one from the gallery.
 */
public abstract class PhotoSourceDialog extends Dialog {

    public PhotoSourceDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_source);
        ((CustomFontTextViewTitle) findViewById(R.id.tvDialogTitle)).setText(title);
        // No cast is needed because only setOnClickListener, which every View has, is used.
        findViewById(R.id.btnDialogCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraClick();
            }
        });
        findViewById(R.id.btnDialogGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGalleryClick();
            }
        });
    }

    public abstract void onCameraClick();

    public abstract void onGalleryClick();
}
