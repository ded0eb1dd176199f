/*
 * Opens a show's page from the Show parcel in its intent: the title and time are filled in at
 * once, then BackgroundWorker is asked for the show's post. showTheShow packs the Show under
 * EXTRA_SHOW, and onCreate unpacks it. The post comes back as a PostFetched event on the main
 * thread while the screen is started. It fills the date, the web content and the image list that
 * both the inline gallery and the full-screen gallery use, so a tapped image opens GalleryActivity
 * at the same index.
 */
package ba.televizija5.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.api.Api;
import ba.televizija5.android.gallery.GalleryActivity;
import ba.televizija5.android.gallery.InlineGalleryPagerAdapter;
import ba.televizija5.android.model.Attachment;
import ba.televizija5.android.model.Post;
import ba.televizija5.android.model.Show;
import ba.televizija5.android.service.BackgroundWorker;
import ba.televizija5.android.service.Events;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A show's page: its title and time, then the show's post from the site, with the post's images
 * in an inline gallery above its content.
 */
public class ShowActivity extends AppCompatActivity
    implements InlineGalleryPagerAdapter.ImageClickListener {
  /**
   * The key under which showTheShow stores the Show and onCreate reads it back; the tests read the
   * extra by this same string.
   */
  private static final String EXTRA_SHOW = "EXTRA_SHOW";

  private TextView dateText;
  private ViewPager galleryPager;
  private WebView webView;
  /**
   * The full-size image addresses of the current post, in attachment order. The inline adapter and
   * onImageClicked share this one list, so an index from the adapter picks the same image in the
   * gallery.
   */
  private ArrayList<String> images = new ArrayList<>();
  private Show show;
  /**
   * Stays null after a failed fetch, so the next onStart asks again.
   */
  private Post post;

  public static void showTheShow(Activity activity, Show show) {
    Intent showIntent = new Intent(activity, ShowActivity.class);
    showIntent.putExtra(EXTRA_SHOW, show);
    activity.startActivity(showIntent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show);
    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_show_toolbar);
    setSupportActionBar(toolbar);
    dateText = (TextView) findViewById(R.id.activity_show_date);
    galleryPager = (ViewPager) findViewById(R.id.activity_show_gallery);
    webView = (WebView) findViewById(R.id.activity_show_content);

    show = getIntent().getParcelableExtra(EXTRA_SHOW);
    setTitle(show.getTitle());
    ((TextView) findViewById(R.id.activity_show_time)).setText(show.getTime());
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
    // Asked once registered, so that the answer can't come unheard, and until a post has come.
    // The post's JSON comes from its own address with the JSON API's json=1 query.
    if (post == null) {
      BackgroundWorker.getInstance().fetchPostByUrl(show.getShowUrl() + "?json=1");
    }
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostFetched(Events.PostFetched event) {
    if (!event.isSuccess()) {
      Toast.makeText(this, event.getErrorMessage(), Toast.LENGTH_LONG).show();
      return;
    }
    post = event.getPostResponse().getPost();
    dateText.setText(post.getFormattedDate());
    // The YouTube embeds are appended after the post's text, and null means no highlight. Api.URL
    // as the base lets relative links in the content resolve against the site.
    String content = Post.getContentForWebView(post.getContent() + post.getYouTubeVideos(), null);
    webView.loadDataWithBaseURL(Api.URL, content, "text/html", "UTF-8", null);

    images.clear();
    if (post.getAttachments() != null) {
      for (Attachment attachment : post.getAttachments()) {
        images.add(attachment.getImages().getFull().getUrl());
      }
    }
    // With no attachments the pager is hidden, but it still gets an adapter over the empty list.
    galleryPager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    galleryPager.setAdapter(new InlineGalleryPagerAdapter(this, images, this));
  }

  @Override
  public void onImageClicked(int imagePosition) {
    GalleryActivity.showGallery(this, images, imagePosition);
  }
}
