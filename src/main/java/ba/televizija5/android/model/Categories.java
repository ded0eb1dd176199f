package ba.televizija5.android.model;

import java.util.List;

/**
 * Body of the JSON API's get_category_index.
 */
public class Categories {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
