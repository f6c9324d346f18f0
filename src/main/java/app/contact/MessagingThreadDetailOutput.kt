package app.contact

/**
 * What a messaging thread opened from a list of ads returns: the ad ([id]) it was about and its
 * [position] in the list (-1 when unknown).
 */
data class MessagingThreadDetailOutput(val id: String?, val position: Int?) {

    val adId: String? get() = id
}
