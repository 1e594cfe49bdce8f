// Stand-in for the Maps SDK's BitmapDescriptorFactory: the Maps SDK is not served to this build;
// only fromBitmap, the one member the app calls, is here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
