/*
 * Parcelable pairing of an Ad with its optional position and contact origin; @Parcelize generates
 * the parcel code.
 */
package app.contact

import android.os.Parcelable
import app.search.tabs.ContactOrigin
import it.mivenia.android.ad.domain.model.Ad
import kotlinx.parcelize.Parcelize

@Parcelize
data class PagedAd(
    val ad: Ad,
    val adPosition: Int?,
    val origin: ContactOrigin?
) : Parcelable
