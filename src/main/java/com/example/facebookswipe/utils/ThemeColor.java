/*
 * Mutable pair of a drawable resource id and a chosen flag; MethodUtils.listTheme creates one per
 * swatch.
 */
package com.example.facebookswipe.utils;

public class ThemeColor {
    private  int imageResource;
    private  boolean choose;

    public ThemeColor(int imageResource,boolean choose){
        this.imageResource = imageResource;
        this.choose = choose;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
