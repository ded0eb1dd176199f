package ba.televizija5.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import ba.televizija5.android.TestSite;
import ba.televizija5.android.model.Post;
import ba.televizija5.android.model.PostsResponse;
import ba.televizija5.android.service.BackgroundWorker;
import ba.televizija5.android.service.Events;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
  private final List<Events.PostFetched> fetched = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  private static List<String> titles(Call<PostsResponse> call) throws Exception {
    return call.execute().body().getPosts().stream().map(Post::getTitle).collect(Collectors.toList());
  }

  @Test
  public void everyCallGivesFilledModels() throws Exception {
    Api api = ApiHandler.getInstance();
    assertEquals("Najnovije", api.fetchCategories().execute().body().getCategories().get(0).getTitle());
    assertEquals(5, titles(api.fetchHomePosts(1)).size());
    assertEquals(Arrays.asList("Otvoren novi most", "Dnevnik", "Počinje zimska sezona"), titles(api.fetchLatestNews()));
    assertEquals(Arrays.asList("Dnevnik", "Jutarnji program"), titles(api.fetchHomePosts(42, 2)));
    assertEquals(Arrays.asList("Dnevnik", "Jutarnji program", "Dokumentarni program"), titles(api.fetchPosts(42, 1)));
    assertEquals(0, titles(api.fetchPosts(42, 2)).size());
    assertEquals("Dnevnik", api.fetchPost("dnevnik").execute().body().getPost().getTitle());
    assertEquals(404, api.fetchPost("nema").execute().code());
    assertEquals("yt-dnevnik-01", api.fetchPostByUrl(Api.URL + "emisije/dnevnik/?json=1")
        .execute().body().getPost().getCustomFields().getYoutubeIds().get(0));
    assertNotNull(api.fetchShows().execute().body().getPage().getContent());
    assertNotNull(api.fetchProgramSchedule().execute().body().getPage().getContent());
    assertEquals(Arrays.asList("Otvoren novi most"), titles(api.performSearch("MOST", 1)));
    assertEquals(Arrays.asList("Otvoren novi most"), titles(api.fetchNewsCategoryPosts(1)));
    assertEquals(Arrays.asList("Počinje zimska sezona"), titles(api.fetchInterestingCategoryPosts(1)));
    for (Call<PostsResponse> call : Arrays.asList(api.fetchColumnsCategoryPosts(1), api.fetchFeljtonCategoryPosts(1),
        api.fetchSaffTvCategoryPosts(1), api.fetchIslamCategoryPosts(1))) {
      assertEquals(0, titles(call).size());
    }
  }

  @Subscribe
  public void onPostFetched(Events.PostFetched event) {
    synchronized (fetched) {
      fetched.add(event);
    }
  }

  @Test
  public void workerPostsFailedEventOnErrorAnswerAndOnUnreachableSite() throws Exception {
    EventBus.getDefault().register(this);
    BackgroundWorker.getInstance().fetchPostByUrl(Api.URL + "nema/?json=1");
    TestSite.waitFor(() -> fetched.size() == 1);
    assertFalse(fetched.get(0).isSuccess());
    assertEquals("Not Found", fetched.get(0).getErrorMessage());

    ServerSocket closed = new ServerSocket(0);
    closed.close();
    BackgroundWorker.getInstance().fetchPostByUrl("http://127.0.0.1:" + closed.getLocalPort() + "/?json=1");
    TestSite.waitFor(() -> fetched.size() == 2);
    assertFalse(fetched.get(1).isSuccess());
    EventBus.getDefault().unregister(this);
  }
}
