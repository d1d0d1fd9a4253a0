/*
 * Keeps an item view's ImageView with id imageview, found once when the holder is built, so
 * binding needs no lookup.
 */
package com.fennolor.injuryphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        imageview = view.findViewById(R.id.imageview);
    }
}
