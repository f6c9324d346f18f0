/*
 * Pairs a macrozona key with its grouped microzones held as one string.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class FkMacrozonaAndGroupMicrozones(
    val groupedMicrozones: String,
    val fkMacrozona: Long
)
