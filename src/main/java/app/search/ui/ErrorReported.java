/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed integers to the superclass,
 * the last being 0. Any two ErrorReported objects are equal, with a constant hashCode and a fixed
 * name.
 */
package app.search.ui;

public final class ErrorReported extends AdDetailPresenter {
    public static final ErrorReported INSTANCE = new ErrorReported(2131886080, 2131952086, 0);

    public ErrorReported(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ErrorReported;
    }

    @Override
    public int hashCode() {
        return 1204333142;
    }

    @Override
    public String toString() {
        return "ErrorReported";
    }
}
