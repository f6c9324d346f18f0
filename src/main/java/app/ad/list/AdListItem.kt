package app.ad.list

import it.mivenia.android.ad.domain.model.Ad

/**
 * An ad of a list, with the status label and list position that the stored detail gives it.
 */
class AdListItem(val ad: Ad) {
    var statusLabel: String? = null
    var position: Int = 0
}
