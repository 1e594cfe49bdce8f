package com.veldedor.interfaces;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Receives the vehicle's map pin from ApiResponseParser.loadVehiclePin.
 */
public interface OnVehiclePinListener {

    void onPinReady(BitmapDescriptor descriptor);
}
