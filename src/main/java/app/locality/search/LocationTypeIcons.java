/*
 * Holds two fixed lookup tables from location type to drawable id, one full-size and one compact;
 * the class has only static fields and no instances.
 */
package app.locality.search;

import it.mivenia.android.geo.locality.domain.model.Location;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class LocationTypeIcons {

    /**
     * METRO gets its own icon, while CITY, PROVINCE and ZONES share the pin; a type not listed
     * here returns null from get.
     */
    public static final Map<Location.Type, Integer> iconsByType = MapsKt.mapOf(new Pair[]{new Pair(Location.Type.METRO, Integer.valueOf(R.drawable.ic_location_metro)), new Pair(Location.Type.CITY, Integer.valueOf(R.drawable.ic_location_pin)), new Pair(Location.Type.PROVINCE, Integer.valueOf(R.drawable.ic_location_pin)), new Pair(Location.Type.ZONES, Integer.valueOf(R.drawable.ic_location_pin))});

    /**
     * All four types map to the same compact pin.
     */
    public static final Map<Location.Type, Integer> iconsByTypeCompact = MapsKt.mapOf(new Pair[]{new Pair(Location.Type.METRO, Integer.valueOf(R.drawable.ic_location_pin_compact)), new Pair(Location.Type.CITY, Integer.valueOf(R.drawable.ic_location_pin_compact)), new Pair(Location.Type.PROVINCE, Integer.valueOf(R.drawable.ic_location_pin_compact)), new Pair(Location.Type.ZONES, Integer.valueOf(R.drawable.ic_location_pin_compact))});
}
