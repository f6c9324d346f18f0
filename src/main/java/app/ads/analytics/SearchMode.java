/*
 * Stateless marker that DetailEventBase.typeLabel maps to category Search; every instance is equal
 * and hashes to one fixed value.
 */
package app.ads.analytics;

import app.helpers.AppUtils;

public final class SearchMode extends AppUtils {

    public static final SearchMode INSTANCE = new SearchMode();

    public SearchMode() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof SearchMode;
    }

    @Override
    public int hashCode() {
        return 1417595240;
    }

    @Override
    public String toString() {
        return "Search";
    }
}
