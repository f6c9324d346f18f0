package homepage;

import android.view.View;

/**
 * Binding of save_search_map_section: the section of the save-search sheet whose container holds
 * the map of the search's place (R.id.map_container).
 */
public final class SaveSearchMapSectionBinding {
    /** The section itself, shown only while the sheet's search has a place. */
    public final View container;

    public SaveSearchMapSectionBinding(View container) {
        this.container = container;
    }

    public static SaveSearchMapSectionBinding bind(View view) {
        return new SaveSearchMapSectionBinding(view);
    }
}
