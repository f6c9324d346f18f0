package it.mivenia.android.ad.detail.summary.presentation

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [DetailInfo] back in the order writeToParcel wrote it: the type by its enum name, then
 * the text.
 */
class DetailInfoCreator : Parcelable.Creator<DetailInfo> {

    override fun createFromParcel(parcel: Parcel): DetailInfo {
        val type = DetailInfo.Type.valueOf(parcel.readString()!!)
        return DetailInfo(type, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<DetailInfo?> = arrayOfNulls(size)
}
