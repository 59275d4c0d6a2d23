/*
 * Fills each grid cell of the theme choice with the swatch image of its ThemeColor, reusing the
 * recycled cell when one is given.
 */
package com.example.facebookswipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.facebookswipe.utils.ThemeColor;

import java.util.List;

/**
 * Shows each theme's swatch in the theme dialog's grid.
 */
public class ChooseThemeAdapter extends ArrayAdapter<ThemeColor> {
    private final int resource;

    public ChooseThemeAdapter(Context context, int resource, List<ThemeColor> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout passed as resource must have an ImageView as its root, because both the
        // recycled view and the inflated one are cast to it.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        imageView.setImageResource(getItem(position).getImageResource());
        return imageView;
    }
}
