package it.mivenia.android.domain

import it.mivenia.android.ad.domain.model.Ad

/**
 * An ad together with the headers of the response that brought it.
 */
data class AdItem(val ad: Ad, val headers: Any?)
