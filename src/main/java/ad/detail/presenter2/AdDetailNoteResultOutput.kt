/*
 * Note result: the ad status, an optional note and whether to update it.
 */
package ad.detail.presenter2

data class AdDetailNoteResultOutput(
    val adStatus: Int,
    val note: String?,
    val updateNote: Boolean
)
