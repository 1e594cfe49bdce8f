/*
 * Holds three values shared process-wide through one instance created when the class loads: a
 * vehicle pin text, a bitmap of it and a currency string.
 */
package com.veldedor.models.singleton;

import android.graphics.Bitmap;

public class CurrentOrder {

    /**
     * Created eagerly, so getInstance needs no lock; the fields are plain, and a value once set
     * stays until it is overwritten, since nothing here clears them.
     */
    private static final CurrentOrder instance = new CurrentOrder();

    private String vehiclePin;
    private Bitmap bmVehiclePin;
    private String currency;

    private CurrentOrder() {
    }

    public static CurrentOrder getInstance() {
        return instance;
    }

    public String getVehiclePin() {
        return vehiclePin;
    }

    public void setVehiclePin(String vehiclePin) {
        this.vehiclePin = vehiclePin;
    }

    public Bitmap getBmVehiclePin() {
        return bmVehiclePin;
    }

    public void setBmVehiclePin(Bitmap bmVehiclePin) {
        this.bmVehiclePin = bmVehiclePin;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
