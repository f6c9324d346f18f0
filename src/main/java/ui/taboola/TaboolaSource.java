/*
 * A single shared ad source whose equality goes by type, so every instance equals INSTANCE and all
 * share one fixed hash code.
 */
package ui.taboola;

public final class TaboolaSource extends AdSource {
    public static final TaboolaSource INSTANCE = new TaboolaSource();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof TaboolaSource);
    }

    @Override
    public final int hashCode() {
        return -902906411;
    }

    @Override
    public final String toString() {
        return "Taboola";
    }
}
