/*
 * Plain holder for one payment row made of a title, a value string and an int image id, with
 * getters and setters.
 */
package com.veldedor.models.datamodels;

public class InvoicePayment {

    private String title;
    private String value;
    /**
     * Plain int, 0 until setImageId is called.
     */
    private int imageId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
