package agency

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * The short description of an agency that an ad carries: its [name], its [logoUrl] and whether it
 * is a [premium] agency.
 */
data class AgencyInfo(
    val name: String?,
    val logoUrl: String?,
    val premium: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeInt(if (premium) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AgencyInfo> = MultiTypeParcelCreator(8) as Parcelable.Creator<AgencyInfo>
    }
}
