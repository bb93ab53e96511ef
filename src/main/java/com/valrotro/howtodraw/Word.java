/*
 * Holds three strings fixed by the constructor. DataManager fills only the id and name for a
 * drawing, and only the id and image for an image.
 */
package com.valrotro.howtodraw;

/**
 * One image of a drawing: the drawing's id and name, and the image's asset path.
 */
public class Word {
    private String id, name, image;

    public Word(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
