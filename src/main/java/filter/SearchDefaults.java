/*
 * Holds one shared instance and a fixed map of default search parameters that sets search_loaded
 * to "0".
 */
package filter;

import java.util.Map;

import app.segment.SegmentStrings;

public final class SearchDefaults {
    public static final Map<String, String> defaultParams;
    public static final SearchDefaults instance = new SearchDefaults();

    static {
        defaultParams = SegmentStrings.createSingletonMap("search_loaded", "0");
    }
}
