/*
 * Keeps a map rectangle in two forms: the two corner points passed in, and a Google LatLngBounds
 * built from their converted forms. contains tests a point against the Google bounds. intersect
 * works on the corner points and unwraps longitudes past 180, so areas crossing the antimeridian
 * overlap correctly. Because bounds is not final, replacing it changes what contains sees but not
 * what intersect sees.
 */
package app.map2;

import com.google.android.gms.maps.model.LatLngBounds;

import geo.LatLngConverter;

import it.mivenia.android.mobileservices.maps.model.LatLng;

public final class LatLngBoundsArea {
    public LatLngBounds bounds;
    public final LatLng northEast;
    public final LatLng southWest;

    public LatLngBoundsArea(LatLng southWest, LatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
        this.bounds = new LatLngBounds(LatLngConverter.toGoogleLatLng(southWest), LatLngConverter.toGoogleLatLng(northEast));
    }

    public final boolean contains(LatLng point) {
        LatLngBounds latLngBounds = this.bounds;
        com.google.android.gms.maps.model.LatLng googleLatLng = LatLngConverter.toGoogleLatLng(point);
        // Throws NullPointerException if bounds has been set to null, before any coordinate is
        // read.
        latLngBounds.getClass();
        double d = googleLatLng.latitude;
        com.google.android.gms.maps.model.LatLng latLng = latLngBounds.southwest;
        double d2 = latLng.latitude;
        // Both latitude limits are inclusive, so a point on an edge counts as inside.
        if (d >= d2) {
            com.google.android.gms.maps.model.LatLng latLng2 = latLngBounds.northeast;
            if (d <= latLng2.latitude) {
                double d3 = googleLatLng.longitude;
                double d4 = latLng.longitude;
                // Example: with west 170 and east -170 the wrapped test runs, so 175 passes
                // through 170 <= 175, while 0 fails both halves.
                double d5 = latLng2.longitude;
                // bounds that cross the antimeridian wrap around
                if (d4 <= d5 ? d4 <= d3 && d3 <= d5 : d4 <= d3 || d3 <= d5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The part of the map that this area and {@code other} share, or null when they don't meet.
     */
    public final LatLngBoundsArea intersect(LatLngBoundsArea other) {
        double south = Math.max(southWest.latitude, other.southWest.latitude);
        double north = Math.min(northEast.latitude, other.northEast.latitude);
        double w1 = southWest.longitude;
        // Example: an area from 170 to -170 gets e1 = 190, so its longitudes run upward without a
        // break.
        double e1 = unwrapEast(w1, northEast.longitude);
        double w2 = other.southWest.longitude;
        double e2 = unwrapEast(w2, other.northEast.longitude);
        // bounds that cross the antimeridian wrap around
        if (e2 < w1) {
            // Example: other at -175..-160 against this at 170..190 has e2 < w1, so it shifts to
            // 185..200 and overlaps on 185..190.
            w2 += 360;
            e2 += 360;
        } else if (w2 > e1) {
            w2 -= 360;
            e2 -= 360;
        }
        double west = Math.max(w1, w2);
        double east = Math.min(e1, e2);
        // Equal edges pass this test, so areas that only touch give a zero-width area rather than
        // null.
        if (south > north || west > east) {
            return null;
        }
        // Brings unwrapped results back into range, so 185..190 becomes -175..-170.
        if (west > 180) {
            west -= 360;
        }
        if (east > 180) {
            east -= 360;
        }
        return new LatLngBoundsArea(new LatLng(south, west), new LatLng(north, east));
    }

    private static double unwrapEast(double west, double east) {
        // An east edge below the west edge means the area crosses the antimeridian, so -170 after
        // 170 becomes 190.
        return east < west ? east + 360 : east;
    }
}
