/*
 * ArrayAdapter for the gallery's overview grid: each image URL becomes a thumbnail cell, loaded
 * into a recycled or newly inflated ImageView with Glide.
 */
package ba.televizija5.android.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ba.televizija5.android.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class GalleryGridAdapter extends ArrayAdapter<String> {

    Context context;
    int imageDimens;

    public GalleryGridAdapter(Context context, List<String> items) {
        super(context, 0, items);
        this.context = context;
        imageDimens = context.getResources().getDimensionPixelSize(R.dimen.gallery_grid_image_size);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell is reused instead of inflating a new one; the layout's root must be an
        // ImageView for the casts to hold.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            imageView = (ImageView) inflater.inflate(R.layout.view_gallery_grid_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // A new Glide load into a reused view replaces that view's earlier request, so a recycled
        // cell does not keep showing its old image.
        Glide.with(context)
                .load(getItem(position))
                .crossFade()
                .into(imageView);
        return imageView;
    }
}
