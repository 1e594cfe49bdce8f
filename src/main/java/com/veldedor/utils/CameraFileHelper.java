package com.veldedor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files of the app, all in the cache folder "images" (shared through the FileProvider whose
 * authority is the package name, path cache-path "images/").
 */
public class CameraFileHelper {

    private final Context context;

    public CameraFileHelper(Context context) {
        this.context = context;
    }

    /** A new, not yet existing file for the camera to write. */
    public File createImageFile() {
        return new File(imageFolder(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file behind a Uri: a file Uri as it is, a content Uri copied to a new file in the cache.
     * On a failed copy the (possibly empty) copy is returned.
     */
    public static File getPathFromUri(Context context, ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(imageFolder(context), "PICK_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            AppLogger.handleException(CameraFileHelper.class.getName(), e);
        }
        return file;
    }

    private static File imageFolder(Context context) {
        File folder = new File(context.getCacheDir(), "images");
        folder.mkdirs();
        return folder;
    }
}
