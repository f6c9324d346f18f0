// Stands in for the constructors of Play services Maps' model classes
// (com.google.android.gms.maps.model) that the minified parcel creator calls, several of which the
// library keeps package-private: each builds the model from its parcel's fields through the
// library's public API.
package common;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.ButtCap;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.maps.model.SquareCap;
import com.google.android.gms.maps.model.StampStyle;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;
import com.google.android.gms.maps.model.TextureStyle;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.List;

public final class MapsModels {

    /** A polyline's options; a missing list or cap leaves the library's default in place. */
    public static PolylineOptions polylineOptions(List<LatLng> points, float width, int color, float zIndex,
            boolean visible, boolean geodesic, boolean clickable, Cap startCap, Cap endCap, int jointType,
            List<PatternItem> pattern, List<StyleSpan> spans) {
        PolylineOptions options = new PolylineOptions()
                .width(width)
                .color(color)
                .zIndex(zIndex)
                .visible(visible)
                .geodesic(geodesic)
                .clickable(clickable)
                .jointType(jointType)
                .pattern(pattern);
        if (points != null) {
            options.addAll(points);
        }
        if (startCap != null) {
            options.startCap(startCap);
        }
        if (endCap != null) {
            options.endCap(endCap);
        }
        if (spans != null) {
            options.addAllSpans(spans);
        }
        return options;
    }

    public static StyleSpan styleSpan(StrokeStyle style, double segments) {
        return new StyleSpan(style, segments);
    }

    public static VisibleRegion visibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
            LatLngBounds bounds) {
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /**
     * The cap of the given type: 0 butt, 1 square, 2 round and 3 the custom cap drawn from bitmap at
     * refWidth. Any other type keeps its number and draws as the library's default.
     */
    public static Cap cap(int type, BitmapDescriptor bitmap, Float refWidth) {
        switch (type) {
            case 0:
                return new ButtCap();
            case 1:
                return new SquareCap();
            case 2:
                return new RoundCap();
            case 3:
                return new CustomCap(bitmap, refWidth);
            default:
                return new Cap(type) {};
        }
    }

    /** A stroke whose colour runs from fromColor to toColor, with an optional stamp over it. */
    public static StrokeStyle strokeStyle(float width, int fromColor, int toColor, boolean visible, StampStyle stamp) {
        return StrokeStyle.gradientBuilder(fromColor, toColor)
                .zzd(width)
                .zzc(visible)
                .stamp(stamp)
                .build();
    }

    /** The stamp that draws the bitmap behind the binder, a wrapped BitmapDescriptor. */
    public static StampStyle stampStyle(IBinder bitmap) {
        return TextureStyle.newBuilder(new BitmapDescriptor(IObjectWrapper.Stub.asInterface(bitmap))).build();
    }

    private MapsModels() {
    }
}
