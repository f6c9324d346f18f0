package cameraparams

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import camera.CameraSettings

/**
 * A camera update of a map: its [type] and the [settings] that it applies.
 */
class CameraUpdateParams : Parcelable {

    var type: Int = 0

    var settings: CameraSettings? = null

    override fun describeContents() = 0

    /** Written as type, then settings; the creator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(settings, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CameraUpdateParams> = ParcelCreator(24) as Parcelable.Creator<CameraUpdateParams>
    }
}
