/*
 * Stateless marker that DetailEventBase.typeLabel maps to category List; all instances are equal
 * and hash to one fixed value.
 */
package app.ads.analytics;

import app.helpers.AppUtils;

public final class ListMode extends AppUtils {

    public static final ListMode INSTANCE = new ListMode();

    public ListMode() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof ListMode;
    }

    @Override
    public int hashCode() {
        return 1409090654;
    }

    @Override
    public String toString() {
        return "List";
    }
}
