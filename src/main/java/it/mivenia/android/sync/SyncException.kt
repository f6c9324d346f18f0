/*
 * ConvertSearchesWorker retries on it; data-class equality compares message and contextData.
 */
package it.mivenia.android.sync

data class SyncException(
    override val message: String = "Ad sync: null data",
    val contextData: List<String>? = null
) : Exception(message)
