/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed nonzero integers to the
 * superclass. Any two SearchSaved objects are equal, which matches the constant hashCode and fixed
 * toString.
 */
package app.search.ui;

public final class SearchSaved extends AdDetailPresenter {
    public static final SearchSaved INSTANCE = new SearchSaved(2131886084, 2131952682, 2131952956);

    public SearchSaved(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SearchSaved;
    }

    @Override
    public int hashCode() {
        return 551195610;
    }

    @Override
    public String toString() {
        return "SearchSaved";
    }
}
