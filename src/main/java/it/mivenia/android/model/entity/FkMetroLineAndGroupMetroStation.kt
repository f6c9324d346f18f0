/*
 * Pairs a metro line key with its grouped stations held as one string.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class FkMetroLineAndGroupMetroStation(
    val groupedMetroStations: String,
    val fkMetro: Long
)
