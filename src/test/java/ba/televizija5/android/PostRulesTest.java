/*
 * Checks Post's rules without the network. It covers how getContentForWebView wraps and rewrites
 * content, how attachment image sizes fall back, what the image getters return when data is
 * missing, and that a Post read back from a Parcel keeps every field. body strips the fixed head
 * and tail so that each assertion compares only the rewritten content.
 */
package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import ba.televizija5.android.model.Attachment;
import ba.televizija5.android.model.Post;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {
  private static String body(String content, String highlight) {
    String page = Post.getContentForWebView(content, highlight);
    String head = "<html><head>" + App.instance.css + "</head><body>";
    // The page must start with the html and head tags around App's css, then the body tag; any
    // other prefix fails here before the content is compared.
    assertEquals(head, page.substring(0, head.length()));
    return page.substring(head.length(), page.length() - "</body></html>".length());
  }

  @Test
  public void webViewContentDropsYouTubeBlocksFixesTwitterAndHighlightsLiterally() {
    // A {YouTube} block is removed together with its text, and the text on both sides stays.
    assertEquals("a b", body("a {YouTube}x{/YouTube}b", null));
    // A protocol-relative Twitter script address gains https, and the empty highlight adds no
    // marks.
    assertEquals("<script src=\"https://platform.twitter.com/w.js\">",
        body("<script src=\"//platform.twitter.com/w.js\">", ""));
    // Case is ignored and the dot is taken literally: both a.B and A.b are marked, but axb, which
    // a regex dot would match, is not. Each match is replaced by the highlight as given, so a.B
    // becomes A.b.
    assertEquals("<u><b>A.b</b></u> axb <u><b>A.b</b></u>", body("a.B axb A.b", "A.b"));
    // The marked text is HTML-escaped, and $1 is inserted as plain text rather than read as a
    // group reference.
    assertEquals("<u><b>&lt;$1&gt;</b></u>", body("<$1>", "<$1>"));
    // Only text between tags is matched, so the b tag and its class attribute stay as they are,
    // while the text B is marked.
    assertEquals("<b class=\"b\"><u><b>b</b></u></b>", body("<b class=\"b\">B</b>", "b"));
  }

  @Test
  public void webViewContentRemovesOnlyFirstMotoPressGallery() {
    String gallery = "<div class=\"motopress-image-slider-obj motopress-flexslider mp-flexslider-obj flexslider\">";
    // Only the first slider div, up to its closing tag, is removed; the text before it and the
    // second slider stay.
    String page = body("<p>prije</p>" + gallery + "g1</div>" + gallery + "g2</div>", null);
    assertEquals(-1, page.indexOf("g1"));
    assertTrue(page.contains("<p>prije</p>") && page.contains("g2"));
  }

  @Test
  public void imagesFallBackThroughSizes() {
    Attachment.AttachedImages images = new Attachment.AttachedImages();
    // With only the thumbnail set, both full and medium fall back to it. Setting medium then
    // changes full's answer, and setting full wins over both.
    images.thumbnail.setUrl("t");
    assertEquals("t", images.getFull().getUrl());
    assertEquals("t", images.getMedium().getUrl());
    images.medium.setUrl("m");
    assertEquals("m", images.getFull().getUrl());
    images.full.setUrl("f");
    assertEquals("f", images.getFull().getUrl());

    Gson gson = new Gson();
    // An attachment with no images, or a post with only a full thumbnail image, gives an empty
    // thumbnail string rather than null, and a bare Post gives an empty large image.
    assertEquals("", gson.fromJson("{\"attachments\":[{}]}", Post.class).getThumbnailImage());
    Post post = gson.fromJson("{\"thumbnail_images\":{\"full\":{\"url\":\"f\"}}}", Post.class);
    assertEquals("f", post.getLargeImage());
    assertEquals("", post.getThumbnailImage());
    assertEquals("", new Post().getLargeImage());
  }

  @Test
  public void postSurvivesParcel() {
    Post post = new Gson().fromJson("{\"id\":7,\"slug\":\"s\",\"url\":\"u\",\"title\":\"T\",\"content\":\"c\","
        + "\"date\":\"2026-12-14 07:05:00\",\"categories\":[{\"id\":42,\"slug\":\"emisije\",\"title\":\"Emisije\"}],"
        + "\"attachments\":[{\"url\":\"a\",\"images\":{\"full\":{\"url\":\"f\"},\"medium\":{\"url\":\"\"},"
        + "\"thumbnail\":{\"url\":\"t\"}}}],\"custom_fields\":{\"post_youtube\":[\"y\",\"\"]},"
        + "\"thumbnail_images\":{\"thumbnail\":{\"url\":\"ti\"}},\"tags\":[{\"id\":1}],"
        + "\"comments\":[{\"id\":2,\"name\":\"n\"}],\"comment_count\":1,\"comment_status\":\"open\"}", Post.class);
    post.setDisplayType(Post.TYPE_CARD);
    Parcel parcel = Parcel.obtain();
    post.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Post copy = Post.CREATOR.createFromParcel(parcel);

    // The empty YouTube id adds no iframe, so only y is embedded. The display type set after
    // parsing also survives the parcel.
    assertEquals(Arrays.asList(7, "s", "u", "T", "c", "14.12.2026. u 07:05", "Emisije", "t", "f", 1, 1, 1, true,
            Post.TYPE_CARD, "<p><iframe src=\"https://www.youtube.com/embed/y\" frameborder=\"0\"></iframe></p>",
            "ti"),
        Arrays.asList(copy.getId(), copy.getSlug(), copy.getUrl(), copy.getTitle(), copy.getContent(),
            copy.getFormattedDate(), copy.getCategoryTitle(), copy.getThumbnailImage(), copy.getLargeImage(),
            copy.getTags().size(), copy.getComments().size(), copy.getCommentsCount(), copy.areCommentsOpen(),
            copy.getDisplayType(), copy.getYouTubeVideos(), copy.getThumbnailImages().getThumbnail().getUrl()));
  }
}
