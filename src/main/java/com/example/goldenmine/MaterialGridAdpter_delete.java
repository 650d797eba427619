package com.example.goldenmine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The cells of Delete's grid: one image per stored path. It reads the list it was given, so a
 * removal in that list shows after notifyDataSetChanged.
 */
public class MaterialGridAdpter_delete extends BaseAdapter {
    private ArrayList<String> paths;
    private Context context;

    public MaterialGridAdpter_delete(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView = view == null ? new ImageView(context) : (ImageView) view;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(240, 240));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(i)));
        return imageView;
    }
}
