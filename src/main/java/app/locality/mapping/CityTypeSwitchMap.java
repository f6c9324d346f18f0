/*
 * Holds an int array indexed by Location.Type ordinal in which CITY gets 1 and every other type
 * stays 0, so a switch can branch on the type.
 */
package app.locality.mapping;

import it.mivenia.android.geo.locality.domain.model.Location;

// Maps Location.Type ordinals to switch branch indexes.
public abstract class CityTypeSwitchMap {

    public static final int[] $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type;

    static {
        int[] mapping = new int[Location.Type.values().length];
        try {
            // If CITY is missing from the enum at runtime, the NoSuchFieldError is swallowed and
            // the array stays all zeros.
            mapping[Location.Type.CITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$it$mivenia$android$geo$locality$domain$model$Location$Type = mapping;
    }
}
