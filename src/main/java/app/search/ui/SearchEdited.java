/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed nonzero integers to the
 * superclass. Any two SearchEdited objects are equal, which matches the constant hashCode and
 * fixed toString.
 */
package app.search.ui;

public final class SearchEdited extends AdDetailPresenter {
    public static final SearchEdited INSTANCE = new SearchEdited(2131886080, 2131952677, 2131952312);

    public SearchEdited(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SearchEdited;
    }

    @Override
    public int hashCode() {
        return -491215562;
    }

    @Override
    public String toString() {
        return "SearchEdited";
    }
}
