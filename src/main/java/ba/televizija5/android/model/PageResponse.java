package ba.televizija5.android.model;

/**
 * Body of a page's address asked with json=1. The JSON API gives a page the shape of a post.
 */
public class PageResponse {

    private Post page;

    public Post getPage() {
        return page;
    }
}
