/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed integers to the superclass,
 * the last being 0. Any two SearchDeleted objects are equal, with a constant hashCode and a fixed
 * name.
 */
package app.search.ui;

public final class SearchDeleted extends AdDetailPresenter {
    public static final SearchDeleted INSTANCE = new SearchDeleted(2131886080, 2131952676, 0);

    public SearchDeleted(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SearchDeleted;
    }

    @Override
    public int hashCode() {
        return 1095650476;
    }

    @Override
    public String toString() {
        return "SearchDeleted";
    }
}
