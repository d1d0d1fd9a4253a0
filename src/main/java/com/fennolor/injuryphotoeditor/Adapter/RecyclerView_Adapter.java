/*
 * Shows a scrolling list of images: each Data_Model supplies a drawable resource id, which is
 * decoded into a bitmap and set on the row's image view when the row is bound.
 */
package com.fennolor.injuryphotoeditor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennolor.injuryphotoeditor.Modle.Data_Model;
import com.fennolor.injuryphotoeditor.R;
import com.fennolor.injuryphotoeditor.RecyclerViewHolder;

import java.util.ArrayList;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {

     private Context context;
    private ArrayList<Data_Model> arrayList;

    public RecyclerView_Adapter(Context context,ArrayList<Data_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        Data_Model model = arrayList.get(position);

        // model.getImage() is used as a resource id, and the bitmap is decoded again each time a
        // row is bound or rebound.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), model.getImage());
        holder.imageview.setImageBitmap(image);

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The parent gives the row its layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
        return new RecyclerViewHolder(layoutView);
    }
}
