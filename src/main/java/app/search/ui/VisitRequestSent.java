/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed nonzero integers to the
 * superclass. Any two VisitRequestSent objects are equal, which matches the constant hashCode and
 * fixed toString name.
 */
package app.search.ui;

public final class VisitRequestSent extends AdDetailPresenter {
    public static final VisitRequestSent INSTANCE = new VisitRequestSent(2131886081, 2131952703, 2131952294);

    public VisitRequestSent(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof VisitRequestSent;
    }

    @Override
    public int hashCode() {
        return 264301377;
    }

    @Override
    public String toString() {
        return "VisitRequestSent";
    }
}
