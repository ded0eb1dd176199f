/*
 * Declares the Retrofit HTTP calls for the site's JSON API: category index, paged post lists,
 * single posts, search and two JSON pages. Relative paths resolve against the base URL the service
 * is built with, and ApiHandler builds it with ENDPOINT. fetchShows and fetchProgramSchedule use
 * absolute URLs built from URL, so they skip the api/ prefix. Every post-list call puts
 * EXCLUDE_FIELDS into its path after exclude=.
 */
package ba.televizija5.android.api;

import ba.televizija5.android.model.Categories;
import ba.televizija5.android.model.PageResponse;
import ba.televizija5.android.model.PostResponse;
import ba.televizija5.android.model.PostsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Api used to retrieve News, Category index and Program schedule
 */
public interface Api {

    String URL = "http://www.tvstation.example/";
    String ENDPOINT = URL + "api/";
    /**
     * Comma-separated field names, pasted verbatim after "exclude=" in the paths below, trailing
     * comma included.
     */
    String EXCLUDE_FIELDS = "author,status,title_plain,type,";
    String SHOWS_ID = "42";

    @GET("get_category_index")
    Call<Categories> fetchCategories();
    
    @GET("get_posts?exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchHomePosts(@Query("page") int page);

    @GET("get_posts?cat=798&count=6&json=1&exclude="+ EXCLUDE_FIELDS)
    Call<PostsResponse> fetchLatestNews();

    /**
     * Overload of fetchHomePosts picked by its (cat, count) parameters instead of a page number.
     */
    @GET("get_posts?json=1&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchHomePosts(@Query("cat") int cat,
                                       @Query("count") int count);

    @GET("get_posts?json=1&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchPosts(@Query("cat") int cat,
                                   @Query("page") int page);

    @GET("get_post")
    Call<PostResponse> fetchPost(@Query("slug") String slug);

    @GET
    Call<PostResponse> fetchPostByUrl(@Url String url);

    /**
     * An absolute URL here overrides the base, so the request goes to URL and not to ENDPOINT.
     */
    @GET(URL + "emisije?json=1")
    Call<PageResponse> fetchShows();

    @GET(URL + "program?json=1")
    Call<PageResponse> fetchProgramSchedule();

    @GET("get_search_results?exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> performSearch(@Query("search") String query,
                                      @Query("page") int page);

    /**
     * Several category ids are sent comma-separated in one cat parameter.
     */
    @GET("get_posts?cat=3,12,4,8&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchNewsCategoryPosts(@Query("page") int page);

    @GET("get_posts?cat=5&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchColumnsCategoryPosts(@Query("page") int page);

    @GET("get_posts?cat=9&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchInterestingCategoryPosts(@Query("page") int page);

    @GET("get_posts?cat=15&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchFeljtonCategoryPosts(@Query("page") int page);

    @GET("get_posts?cat=20&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchSaffTvCategoryPosts(@Query("page") int page);

    @GET("get_posts?cat=6,10,7&exclude=" + EXCLUDE_FIELDS)
    Call<PostsResponse> fetchIslamCategoryPosts(@Query("page") int page);

}
