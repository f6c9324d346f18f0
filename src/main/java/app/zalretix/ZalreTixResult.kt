/*
 * Plain result holder whose fields default to false, false and null.
 */
package app.zalretix

data class ZalreTixResult(
    val success: Boolean = false,
    val isSyncPerformed: Boolean = false,
    val reason: String? = null
)
