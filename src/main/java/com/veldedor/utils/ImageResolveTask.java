package com.veldedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a picked or captured image into an upright JPEG of at most MAX_SIDE pixels a side, in the
 * cache, and reports its path. When the image cannot be read, the given path is reported.
 */
public class ImageResolveTask extends AsyncTask<String, Void, String> {

    private static final int MAX_SIDE = 1280;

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
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            int degrees = rotationOf(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            folder.mkdirs();
            File out = new File(folder, "RESOLVED_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            }
            return out.getPath();
        } catch (IOException e) {
            AppLogger.handleException(ImageResolveTask.class.getName(), e);
            return path;
        }
    }

    private int rotationOf(String path) throws IOException {
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) {
            listener.onResolved(path);
        }
    }
}
