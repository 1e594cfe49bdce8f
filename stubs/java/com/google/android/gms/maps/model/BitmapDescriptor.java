// Stand-in for the Maps SDK's BitmapDescriptor: the Maps SDK is not served to this build. It holds
// the marker bitmap; getBitmap() exists only here, for a map stand-in (or a test) to read it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
