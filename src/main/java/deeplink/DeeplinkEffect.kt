package deeplink

/** The state of a deep link's resolution, as the deep link screen shows it. */
sealed interface DeeplinkEffect
