package app.map2;

import com.google.android.gms.maps.model.Marker;
import mapstate.MapMarkerModel;

/**
 * A marker drawn on a Google map, {@link #marker}, as the app's maps handle it: its icon, its tag,
 * whether it shows, and its removal from the map.
 */
public final class MapMarker {
    public final Marker marker;

    public MapMarker(Marker marker) {
        this.marker = marker;
    }

    /** Draws the marker with the bitmap that {@code icon} holds. */
    public void setIcon(CameraUpdateHolder icon) {
        marker.setIcon(icon.descriptor);
    }

    /** The object that the app keeps with the marker, such as the id of what it stands for. */
    public Object getTag() {
        return marker.getTag();
    }

    public void setTag(Object tag) {
        marker.setTag(tag);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    /** Shows the marker as {@code model} says (shown, faded, stacked) and keeps the model as its tag. */
    public void update(MapMarkerModel model) {
        marker.setTag(model);
        marker.setVisible(model.getVisible());
        marker.setAlpha(model.getAlpha());
        marker.setZIndex(model.getZIndex());
    }

    /** Takes the marker off its map. */
    public void remove() {
        marker.remove();
    }
}
