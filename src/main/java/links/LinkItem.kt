package links

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A link button of an ad's detail: its [title] and the address it opens. */
@Parcelize
data class LinkItem(val title: String, val link: String) : Parcelable
