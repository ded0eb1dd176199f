/*
 * PagerAdapter for GalleryActivity's pager: one zoomable PhotoView page per image URL, followed by
 * a last page holding a GridView of all the images. setImages copies the given list into the
 * adapter's own list and notifies the pager. Tapping a grid thumbnail moves the shared ViewPager
 * to that thumbnail's index, which is also the image's page position because the image pages come
 * first. Pager state is not saved.
 */
package ba.televizija5.android.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    public static final String TAG = "GalleryPagerAdapter";


    Context context;

    /**
     * The adapter's own copy, so changes to the caller's list have no effect until setImages is
     * called again.
     */
    List<String> images = new ArrayList<>();

    AlphaAnimation fadeIn;
    ViewPager viewPager;


    public GalleryPagerAdapter(Context context, ViewPager viewPager) {
        super();
        this.context = context;
        this.viewPager = viewPager;
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
    }

    @Override
    public int getCount() {
        // With no images the count is 1 and the grid is the only page.
        return images.size() + 1; // +1 is the overview grid page
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.d(TAG, "instantiateItem position=" + position);
        // The last position is the grid; with 3 images that is position 3.
        if (position == getCount() - 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            GridView gridView = (GridView) inflater
                    .inflate(R.layout.view_gallery_grid, container, false);
            GalleryGridAdapter gridAdapter = new GalleryGridAdapter(context, images);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the thumbnail's index in the grid. It matches the pager
                    // page of the same image.
                    viewPager.setCurrentItem(position);
                }
            });
            container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return gridView;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View imageLayout = inflater.inflate(R.layout.view_gallery_image, container, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.view_gallery_image);
        // fitCenter shows the whole image inside the page, and the PhotoView then allows zooming.
        Glide.with(context)
                .load(images.get(position))
                .fitCenter()
                .into(imageView);
        container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageLayout;
    }

    /**
     * Clearing first makes repeated calls replace the pages rather than append to them.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * Removes the page view that instantiateItem added and returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state.
        return null;
    }


}
