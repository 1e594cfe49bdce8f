/*
 * Chains Glide image requests through a small fluent API. with ties loading to a Context, Activity
 * or Fragment, and asBitmap or load begins a chain whose option methods each replace the held
 * builder and return the same Request. A chain ends with into, which loads into an ImageView, or
 * with submit, which returns a FutureTarget for loading without a view.
 */
package com.veldedor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;

/**
 * Image loading through Glide: with(...) wraps a RequestManager, asBitmap/load start a Request
 * that wraps a RequestBuilder.
 */
public class ImageLoader {

    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        // Glide.with ties the load to that context's lifecycle; an application context keeps
        // loading for as long as the app runs.
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Fragment fragment) {
        // A fragment-bound load pauses when the fragment stops and is cleared when the fragment is
        // destroyed.
        return new ImageLoader(Glide.with(fragment));
    }

    public Request<Bitmap> asBitmap() {
        // Starts a bitmap request with no source yet; a following load(url) supplies it.
        return new Request<>(manager.asBitmap());
    }

    public Request<Drawable> load(String url) {
        return new Request<>(manager.load(url));
    }

    public Request<Drawable> load(Uri uri) {
        return new Request<>(manager.load(uri));
    }

    public static class Request<T> {

        /**
         * Reassigned on every option because RequestBuilder methods return the builder to continue
         * with, and keeping that return value is what makes the option apply.
         */
        private RequestBuilder<T> builder;

        private Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> load(String url) {
            // Supplies the source after asBitmap; on a Request started by load(...), it replaces
            // the earlier source.
            builder = builder.load(url);
            return this;
        }

        /** Scales the image to fit inside the view. */
        public Request<T> fit() {
            builder = builder.fitCenter();
            return this;
        }

        /** The app's defaults: centre-cropped, no cross-fade. */
        public Request<T> applyDefaultOptions() {
            // Has the same effect as calling centerCrop and then dontAnimate.
            builder = builder.centerCrop().dontAnimate();
            return this;
        }

        public Request<T> placeholder(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        public Request<T> placeholder(Drawable drawable) {
            builder = builder.placeholder(drawable);
            return this;
        }

        public Request<T> error(Drawable drawable) {
            builder = builder.error(drawable);
            return this;
        }

        public Request<T> centerCrop() {
            builder = builder.centerCrop();
            return this;
        }

        public Request<T> dontAnimate() {
            builder = builder.dontAnimate();
            return this;
        }

        public Request<T> diskCacheStrategy(DiskCacheStrategy strategy) {
            builder = builder.diskCacheStrategy(strategy);
            return this;
        }

        public Request<T> listener(RequestListener<T> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public Request<T> override(int width, int height) {
            // Decodes at this fixed pixel size instead of the view's measured size.
            builder = builder.override(width, height);
            return this;
        }

        /** Loads off the view; the listener is called on a background thread. */
        public FutureTarget<T> submit(int width, int height) {
            // The returned FutureTarget's get blocks until loading finishes, so it must be called
            // off the main thread.
            return builder.submit(width, height);
        }

        public void into(ImageView view) {
            // Glide sizes the image to the view and cancels any earlier load into the same view.
            builder.into(view);
        }
    }
}
