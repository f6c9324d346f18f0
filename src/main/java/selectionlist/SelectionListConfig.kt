package selectionlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a selection list offers: the [items] to pick from and the one picked, [selectedIndex]. */
@Parcelize
data class SelectionListConfig(
    val items: List<String>,
    val selectedIndex: Int?,
) : Parcelable
