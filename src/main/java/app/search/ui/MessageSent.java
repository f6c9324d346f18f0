/*
 * Constant AdDetailPresenter variant whose INSTANCE passes three fixed nonzero integers to the
 * superclass. Any two MessageSent objects are equal, which matches the constant hashCode and fixed
 * toString.
 */
package app.search.ui;

public final class MessageSent extends AdDetailPresenter {
    public static final MessageSent INSTANCE = new MessageSent(2131886083, 2131952378, 2131952605);

    public MessageSent(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MessageSent;
    }

    @Override
    public int hashCode() {
        return 228923994;
    }

    @Override
    public String toString() {
        return "MessageSent";
    }
}
