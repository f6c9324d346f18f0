package valuationmodels

import it.mivenia.android.annotations.minification.KeepGsonModel

/** The server's answer to the property-valuation count request: how many valuations there are. */
@KeepGsonModel
data class ValuationCount(
    val value: Int,
)
