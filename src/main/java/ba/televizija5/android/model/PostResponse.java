package ba.televizija5.android.model;

/**
 * Body of the JSON API's get_post, and of a post's own address asked with json=1.
 */
public class PostResponse {

    private Post post;

    public Post getPost() {
        return post;
    }
}
