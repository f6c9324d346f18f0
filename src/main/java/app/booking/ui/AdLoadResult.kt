package app.booking.ui

/**
 * What a screen opened from a list of ads returns: the ad ([id]) it was opened for and its
 * [position] in the list (-1 when unknown).
 */
data class AdLoadResult(val id: String?, val position: Int?) {

    val adId: String? get() = id
}
