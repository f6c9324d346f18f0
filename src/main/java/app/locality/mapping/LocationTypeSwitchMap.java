/*
 * Holds an int array indexed by Location.Type ordinal that gives CITY, ZONES, METRO and PROVINCE
 * the codes 1 to 4, so a switch can branch on them; any other type keeps 0.
 */
package app.locality.mapping;

import it.mivenia.android.geo.locality.domain.model.Location;

// Maps Location.Type ordinals to switch branch indexes.
public abstract class LocationTypeSwitchMap {

    public static final int[] $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type;

    static {
        // The array is sized from values(), so every constant has a slot. Each assignment sits in
        // its own try, so a constant missing at runtime skips only its own entry and the rest are
        // still filled.
        int[] mapping = new int[Location.Type.values().length];
        try {
            mapping[Location.Type.CITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Location.Type.ZONES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Location.Type.METRO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Location.Type.PROVINCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type = mapping;
    }
}
