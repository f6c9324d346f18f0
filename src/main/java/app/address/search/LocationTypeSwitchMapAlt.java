/*
 * Builds a lookup table indexed by Location.Type ordinal: AREA gives 1, POINT gives 2, and any
 * other constant gives 0.
 */
package app.address.search;

import it.mivenia.android.geo.locality.domain.model.Location;

// Maps Location.Type ordinals to switch case indices
public abstract class LocationTypeSwitchMapAlt {
    public static final int[] $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type;

    static {
        int[] is = new int[Location.Type.values().length];
        // Catching NoSuchFieldError keeps class loading working if a constant is absent at
        // runtime; its slot then stays 0.
        try {
            is[Location.Type.AREA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Location.Type.POINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type = is;
    }
}
