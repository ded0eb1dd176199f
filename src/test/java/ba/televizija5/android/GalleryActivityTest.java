/*
 * Checks the full-screen gallery with three images opened at index 1: paging, the overview grid
 * page after the images, jumping from the grid to an image, and closing with Up. MainActivity is
 * built only to launch the gallery through showGallery, and the intent it records then starts
 * GalleryActivity under Robolectric. shownImage finds the page at the pager's scroll offset, so
 * the test can wait until that page's image has loaded.
 */
package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.api.Api;
import ba.televizija5.android.gallery.GalleryActivity;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
  @Test
  public void pagesImagesThenOverviewGridAndCloses() throws Exception {
    TestSite.use();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    GalleryActivity.showGallery(main, new ArrayList<>(Arrays.asList(
        Api.URL + "slike/jutro-1.png", Api.URL + "slike/jutro-2.png", Api.URL + "slike/most.png")), 1);
    GalleryActivity gallery =
        Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ViewPager pager = gallery.findViewById(R.id.activity_gallery_pager);

    // Three image pages plus one overview page. The subtitle counts from one, so index 1 reads "2
    // / 3".
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    assertEquals("2 / 3", gallery.getSupportActionBar().getSubtitle());
    TestSite.waitFor(() -> shownImage(pager).getDrawable() != null);

    shadowOf(gallery).clickMenuItem(R.id.menu_gallery_overview);
    TestSite.waitFor(() -> pager.getCurrentItem() == 3);
    assertEquals("Pregled", gallery.getSupportActionBar().getSubtitle());

    GridView grid = null;
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (pager.getChildAt(i) instanceof GridView) {
        grid = (GridView) pager.getChildAt(i);
      }
    }
    assertEquals(3, grid.getAdapter().getCount());
    // Clicking grid item 2 moves the pager to page 2, the third image.
    grid.performItemClick(null, 2, 2);
    assertEquals(2, pager.getCurrentItem());
    assertEquals("3 / 3", gallery.getSupportActionBar().getSubtitle());

    shadowOf(gallery).clickMenuItem(android.R.id.home);
    assertTrue(gallery.isFinishing());
  }

  /** The image of the page shown: the page that starts where the pager is scrolled to. */
  private static PhotoView shownImage(ViewPager pager) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      // The page whose left edge equals the scroll offset is the one in view; pages off screen sit
      // at other offsets.
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        return pager.getChildAt(i).findViewById(R.id.view_gallery_image);
      }
    }
    return null;
  }
}
