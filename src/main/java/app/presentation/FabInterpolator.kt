package app.presentation

/** The decelerating easing of the floating panels and the fade-ins of the login screens. */
typealias FabInterpolator = animation.FabInterpolator
