/*
 * A list item carrying sourceCode and rowHeight, filled by Gson.
 */
package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import metadata.ListItem

@KeepGsonModel
data class SpamAd(
        val sourceCode: String,
        val rowHeight: Int
) : ListItem
