package com.example.facebookswipe.utils;

public class ThemeColor {
    private  int uriImage;
    private  boolean choose;

    public ThemeColor(int uri,boolean choose){
        this.uriImage = uri;
        this.choose = choose;
    }

    public int getUriImage() {
        return uriImage;
    }

    public void setUriImage(int uriImage) {
        this.uriImage = uriImage;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
