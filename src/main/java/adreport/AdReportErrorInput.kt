/*
 * Wraps one Ad in a data class, used as an input value.
 */
package adreport

import it.mivenia.android.ad.domain.model.Ad

data class AdReportErrorResultInput(
    val ad: Ad
)
