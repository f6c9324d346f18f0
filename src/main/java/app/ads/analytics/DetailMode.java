/*
 * Stateless marker whose instances all equal one another, with a fixed hash and the string Detail;
 * DetailEventBase.actionLabel uses INSTANCE.
 */
package app.ads.analytics;

public final class DetailMode {

    public static final DetailMode INSTANCE = new DetailMode();

    public DetailMode() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof DetailMode;
    }

    @Override
    public int hashCode() {
        return -228121105;
    }

    @Override
    public String toString() {
        return "Detail";
    }
}
