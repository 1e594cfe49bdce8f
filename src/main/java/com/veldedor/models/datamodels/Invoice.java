/*
 * Plain holder for one invoice line: title, subtitle, price and a tag title, all strings with
 * getters and setters and no JSON key annotations.
 */
package com.veldedor.models.datamodels;

public class Invoice {

    private String title;
    private String subTitle;
    /**
     * Held as text rather than a number, so it is shown exactly as set and cannot be summed
     * without parsing.
     */
    private String price;
    private String tagTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
