/*
 * Decodes the image at the given path on a background thread, writes it again as a JPEG at quality
 * 85 into an "images" folder under the app cache, and hands the new path to the listener on the
 * main thread. The listener has to be set before the task finishes, because onPostExecute drops
 * the result when none is set.
 */
package com.veldedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a picked or captured image into a JPEG in the cache and reports its path. When the image
 * cannot be read, the given path is reported.
 */
public class ImageResolveTask extends AsyncTask<String, Void, String> {

    public interface OnImageResolvedListener {
        void onResolved(String imagePath);
    }

    private final File folder;
    private OnImageResolvedListener listener;

    public ImageResolveTask(Context context) {
        folder = new File(context.getCacheDir(), "images");
    }

    public void setListener(OnImageResolvedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... paths) {
        String path = paths[0];
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // BitmapFactory returns null for a file it cannot decode. The input path is then handed
        // back unchanged, as it also is when the write fails.
        if (bitmap == null) {
            return path;
        }
        folder.mkdirs();
        // Each output is named by the current millisecond, so earlier outputs are not reused.
        File out = new File(folder, "RESOLVED_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getPath();
        } catch (IOException e) {
            AppLogger.handleException(ImageResolveTask.class.getName(), e);
            return path;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) {
            listener.onResolved(path);
        }
    }
}
