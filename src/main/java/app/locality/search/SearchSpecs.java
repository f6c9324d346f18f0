/*
 * Immutable description of one search-mode option. It holds an ItemType, three int values for
 * icon, title and subtitle, and an isNew flag, with value-based equals, hashCode and toString.
 */
package app.locality.search;

import app.parcel2.ItemType;

import app.dispatch.HashUtils;

public final class SearchSpecs {

    public final ItemType searchMode;

    public final int icon;

    public final int title;

    public final int subtitle;
    public final boolean isNew;

    public SearchSpecs(ItemType searchMode, int icon, int title, int subtitle, boolean isNew) {
        this.searchMode = searchMode;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.isNew = isNew;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSpecs)) {
            return false;
        }
        SearchSpecs specs = (SearchSpecs) obj;
        // searchMode is compared by reference, so only the same ItemType instance counts as equal.
        if (this.searchMode != specs.searchMode) {
            return false;
        }
        if (this.icon != specs.icon) {
            return false;
        }
        if (this.title != specs.title) {
            return false;
        }
        if (this.subtitle != specs.subtitle) {
            return false;
        }
        return this.isNew == specs.isNew;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order searchMode, icon, title, subtitle through
        // HashUtils.combine with 31, then adds isNew's hash; searchMode must be non-null or
        // hashCode throws.
        return Boolean.hashCode(this.isNew) + HashUtils.combine(this.subtitle, HashUtils.combine(this.title, HashUtils.combine(this.icon, this.searchMode.hashCode() * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Specs(searchMode=");
        sb.append(this.searchMode);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", isNew=");
        // The builder, isNew and the closing parenthesis go to a helper that returns the finished
        // text.
        return com.google.android.gms.internal.measurement.w0_2.k(sb, this.isNew, ")");
    }
}
