/*
 * Holds a non-null name together with an optional i18n string.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class NameAndI18n(
    val nome: String,
    val i18n: String?
)
