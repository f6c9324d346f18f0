package search.results2;

import it.mivenia.android.geo.locality.domain.model.Location;

// Maps Location.Type ordinals to switch case indices
public abstract class LocationTypeMap {
    public static final int[] $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type;

    static {
        // POINT is 1 and AREA is 2, the reverse of the address-search tables. The tables are not
        // interchangeable.
        int[] is = new int[Location.Type.values().length];
        try {
            is[Location.Type.POINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Location.Type.AREA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type = is;
    }

    /** Whether locations of the type are drawn on the map rather than picked from a list. */
    public static boolean isMapped(Location.Type type) {
        return type != null && $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type[type.ordinal()] != 0;
    }
}
