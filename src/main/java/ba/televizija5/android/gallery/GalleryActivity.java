/*
 * Full-screen image gallery, started through showGallery with a list of image URLs and a start
 * index passed in Intent extras. onCreate reads both and hands the list to a GalleryPagerAdapter,
 * whose pager has one page per image plus a final overview grid page. Each page change sets the
 * toolbar subtitle to a one-based counter, or to "Pregled" on the grid page. The overview menu
 * item jumps to the grid page, and Up closes the screen.
 */
package ba.televizija5.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.R;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = "GalleryActivity";

    private static final String EXTRA_GALLERY_IMAGES = "EXTRA_GALLERY_IMAGES";
    private static final String EXTRA_CURRENT = "EXTRA_CURRENT";

    HackyViewPager viewPager;

    private ArrayList<String> galleryImages;
    private GalleryPagerAdapter pagerAdapter;

    int current;

    /**
     * current is a zero-based index into images; passing images.size() opens directly on the
     * overview grid.
     */
    public static void showGallery(Activity activity, ArrayList<String> images, int current) {
        Intent galleryIntent = new Intent(activity, GalleryActivity.class);
        galleryIntent.putStringArrayListExtra(EXTRA_GALLERY_IMAGES, images);
        galleryIntent.putExtra(EXTRA_CURRENT, current);
        activity.startActivity(galleryIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_gallery_toolbar);
        setSupportActionBar(toolbar);
        viewPager = (HackyViewPager) findViewById(R.id.activity_gallery_pager);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        galleryImages = getIntent().getStringArrayListExtra(EXTRA_GALLERY_IMAGES);
        // Without the extra the gallery opens on the first image.
        current = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        pagerAdapter = new GalleryPagerAdapter(this, viewPager);
        loadPostGallery();
    }

    private void loadPostGallery() {
        // The list is given to the adapter before it is attached, so the pager sees the full
        // count, grid page included, from the start.
        pagerAdapter.setImages(galleryImages);
        viewPager.setAdapter(pagerAdapter);
        // The listener is registered before setCurrentItem, so jumping to a non-zero start index
        // also reaches onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(current);
        // onPageSelected does not fire when the pager is already on the requested item, so the
        // first subtitle is set through it here. Index 0 of 5 images shows "1 / 5".
        onPageSelected(current);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected position=" + position);
        // Positions are zero-based, so with 5 images position 4 shows "5 / 5" and position 5 is
        // the grid.
        String subtitle = (position + 1) + " / " + galleryImages.size();
        // The page after the last image is the overview grid
        if (position == galleryImages.size()) subtitle = "Pregled";
        getSupportActionBar().setSubtitle(subtitle);
        // Rebuilding the menu runs onPrepareOptionsMenu after each page change; it currently
        // leaves the menu as inflated.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes this activity, returning to whatever started it.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_gallery_overview:
                // The adapter's count is size + 1, so index size is the last page, the grid; with
                // 5 images that is item 5.
                viewPager.setCurrentItem(galleryImages.size());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
