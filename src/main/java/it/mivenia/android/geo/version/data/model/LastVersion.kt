package it.mivenia.android.geo.version.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel

/** The server's answer to the last-version request: the geo data versions it holds. */
@KeepGsonModel
data class LastVersion(
    val versions: List<Long>?
)
