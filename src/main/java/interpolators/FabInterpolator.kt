package interpolators

/** The interpolator of the app's floating buttons: [animation.FabInterpolator]. */
typealias FabInterpolator = animation.FabInterpolator
