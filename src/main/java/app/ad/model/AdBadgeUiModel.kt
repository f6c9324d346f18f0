package app.ad.model

/**
 * The badge of an ad card: its [text] on a background tinted with [bgColor].
 */
data class AdBadgeUiModel(
    val text: String,
    val bgColor: Int,
) {
    val title: String
        get() = text

    val color: Int
        get() = bgColor
}
