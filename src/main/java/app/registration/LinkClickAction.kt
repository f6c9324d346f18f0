package app.registration

/**
 * What a clickable link in a text does when tapped.
 */
fun interface LinkClickAction {
    operator fun invoke()
}
