/*
 * PagerAdapter for an inline image strip. Each page is a center-cropped image loaded with Glide
 * from the given URL list, and tapping a page reports its index to the ImageClickListener passed
 * in. Unlike GalleryPagerAdapter it keeps the caller's list as given and has no extra grid page,
 * so page positions and image indices are the same.
 */
package ba.televizija5.android.gallery;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class InlineGalleryPagerAdapter extends PagerAdapter {

    public static final String TAG = "InlineGalleryPagerAdapter";

    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount and
     * instantiateItem read that list directly.
     */
    List<String> images = new ArrayList<>();
    private ImageClickListener mImageClickListener;

    public InlineGalleryPagerAdapter(Activity activity, List<String> images, ImageClickListener imageClickListener) {
        super();
        this.activity = activity;
        this.images = images;
        // The listener must not be null, since a click calls it without a check.
        mImageClickListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View imageLayout = inflater.inflate(R.layout.view_gallery_image_inline, container, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.gallery_image_view_image);

        DrawableRequestBuilder<String> requestBuilder = Glide.with(activity)
                .load(images.get(position));

        // centerCrop fills the page and crops the edges that do not fit the view's aspect ratio.
        requestBuilder.centerCrop();
        requestBuilder.into(imageView);

        // The click is bound to the ImageView, not to the whole inflated layout.
        setViewTouchListeners(imageView, position);

        container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageLayout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * position is captured per page, so each view reports the index it was created for, e.g. a tap
     * on the third page reports 2.
     */
    private void setViewTouchListeners(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageClickListener.onImageClicked(position);
            }
        });
    }

    public interface ImageClickListener {
        void onImageClicked(int imagePosition);
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state.
        return null;
    }
}
