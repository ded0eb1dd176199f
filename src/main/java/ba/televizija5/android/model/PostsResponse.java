package ba.televizija5.android.model;

import java.util.List;

/**
 * Body of the JSON API's post lists: get_posts and get_search_results.
 */
public class PostsResponse {

    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
