package com.fennolor.injuryphotoeditor.Modle;

/**
 * One sticker of the strip: the drawable resource id that the adapter decodes.
 */
public class Data_Model {
    private int image;

    public Data_Model(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
