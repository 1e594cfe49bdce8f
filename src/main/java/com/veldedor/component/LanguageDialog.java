/*
 * Shows a title-less dialog with a list of languages. It reads the names and codes from two
 * parallel resource arrays into plain String arrays when the dialog is built. A tap on a row gives
 * the subclass the name and code at that row's position.
 */
package com.veldedor.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.adapter.LanguageListAdapter;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;

/**
 * Lists the languages of R.array.language_name; a tap reports the name and the code at the same
 * index of R.array.language_code.
 */
public abstract class LanguageDialog extends Dialog {

    public LanguageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        // Both arrays are read once here, and the click listener captures them, so it does not
        // need the resources at tap time.
        final String[] names = readArray(context, R.array.language_name);
        // language_code must have at least as many entries as language_name, in the same order, or
        // a tap returns the wrong code or indexes out of bounds.
        final String[] codes = readArray(context, R.array.language_code);
        RecyclerView languageList = findViewById(R.id.rvLanguage);
        languageList.setLayoutManager(new LinearLayoutManager(context));
        languageList.setAdapter(new LanguageListAdapter(context));
        languageList.addOnItemTouchListener(new RecyclerClickListener(context, languageList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used directly as the index into both arrays, so the
                // adapter's rows must follow the order of language_name.
                onLanguageSelected(names[position], codes[position]);
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    private static String[] readArray(Context context, int arrayId) {
        // The TypedArray is released with recycle() once its strings are copied out, because it is
        // a pooled object that must not be kept.
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        array.recycle();
        return values;
    }

    public abstract void onLanguageSelected(String name, String code);
}
