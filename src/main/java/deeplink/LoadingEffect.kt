package deeplink

/** The deep link is being resolved. */
data object LoadingEffect : DeeplinkEffect
