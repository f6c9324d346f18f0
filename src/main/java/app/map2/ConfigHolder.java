/*
 * Immutable pair of a GoogleMap and an int index. The constructor takes the map first and the
 * index second.
 */
package app.map2;
import com.google.android.gms.maps.GoogleMap;


public final class ConfigHolder {
    public final int index;
    public final GoogleMap event;

    public ConfigHolder(GoogleMap event, int index) {
        this.index = index;
        this.event = event;
    }
}
