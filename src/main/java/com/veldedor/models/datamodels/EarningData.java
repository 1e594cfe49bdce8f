/*
 * Plain holder of three display strings, a title, a main title and a price, with getters and
 * setters. It has no JSON annotations, so any Gson mapping would use the field names themselves as
 * keys.
 */
package com.veldedor.models.datamodels;

public class EarningData {

    private String title;
    private String titleMain;
    /**
     * Price is stored as text, so any number formatting happens before it is set.
     */
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleMain() {
        return titleMain;
    }

    public void setTitleMain(String titleMain) {
        this.titleMain = titleMain;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
