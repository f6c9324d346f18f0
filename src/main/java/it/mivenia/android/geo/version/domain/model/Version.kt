package it.mivenia.android.geo.version.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * The row of the Version table: the geo data's [version] is kept in the column "geo". The row
 * with the highest [id] is the current one.
 */
@KeepDbModel
data class Version(
    val id: Int = 0,
    val version: String?
)
