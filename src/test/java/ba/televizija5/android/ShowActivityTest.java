package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.api.Api;
import ba.televizija5.android.gallery.GalleryActivity;
import ba.televizija5.android.model.Show;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  @Test
  public void showPageLoadsPostWithGalleryAndOpensTappedImage() throws Exception {
    ShowActivity activity = open("Jutarnji program", "emisije/jutarnji-program/");
    ViewPager gallery = activity.findViewById(R.id.activity_show_gallery);
    TestSite.waitFor(() -> gallery.getChildCount() > 0);

    assertEquals("Jutarnji program", activity.getSupportActionBar().getTitle());
    assertEquals("07:00", text(activity, R.id.activity_show_time));
    assertEquals("14.12.2026. u 07:00", text(activity, R.id.activity_show_date));
    String page = content(activity);
    assertTrue(page.startsWith("<html><head>" + App.instance.css + "</head><body><p>Jutarnji program donosi"));
    assertEquals(2, gallery.getAdapter().getCount());

    gallery.getChildAt(0).findViewById(R.id.gallery_image_view_image).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(Arrays.asList(Api.URL + "slike/jutro-1.png", Api.URL + "slike/jutro-2.png"),
        intent.getStringArrayListExtra("EXTRA_GALLERY_IMAGES"));
    assertEquals(0, intent.getIntExtra("EXTRA_CURRENT", -1));
  }

  @Test
  public void postWithoutAttachmentsHidesGalleryAndEmbedsVideos() throws Exception {
    ShowActivity activity = open("Dnevnik", "emisije/dnevnik/");
    ViewPager gallery = activity.findViewById(R.id.activity_show_gallery);
    TestSite.waitFor(() -> gallery.getAdapter() != null);

    assertEquals(View.GONE, gallery.getVisibility());
    assertTrue(content(activity).contains("svake večeri u 19 sati.</p>\n"
        + "<p><iframe src=\"https://www.youtube.com/embed/yt-dnevnik-01\""));
  }

  @Test
  public void missingPostToastsError() throws Exception {
    open("Nema", "emisije/nema/");
    TestSite.waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
  }

  private static ShowActivity open(String title, String path) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Show show = new Show();
    show.setTitle(title);
    show.setTime("07:00");
    show.setShowUrl(Api.URL + path);
    ShowActivity.showTheShow(main, show);
    return Robolectric.buildActivity(ShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  private static String text(ShowActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String content(ShowActivity activity) {
    WebView webView = activity.findViewById(R.id.activity_show_content);
    return shadowOf(webView).getLastLoadDataWithBaseURL().data;
  }
}
