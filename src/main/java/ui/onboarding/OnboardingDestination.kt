package ui.onboarding

/** Once the onboarding is done, the app opens its usual start screen. */
data object DefaultDestination

/** Once the onboarding is done, the app opens the start screen that the onboarding forces. */
data object ForcedDestination
