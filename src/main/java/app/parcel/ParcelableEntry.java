/*
 * Marker interface that adds no members to Parcelable beyond the type itself.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelableEntry extends Parcelable {
}
