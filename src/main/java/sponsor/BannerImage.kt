package sponsor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The picture of a sponsor banner, by its address. */
@Parcelize
data class BannerImage(val url: String) : Parcelable
