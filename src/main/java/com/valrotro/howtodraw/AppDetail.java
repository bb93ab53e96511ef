/*
 * A plain bean holding one promoted app's title, link and image strings. All three stay null until
 * their setters are called, and the getters return whatever was last set.
 */
package com.valrotro.howtodraw;

/**
 * One promoted app of the "more apps" list.
 */
public class AppDetail {
    private String title, link, image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
