package gradient

/** The color stops of a gradient: their positions and colors. */
typealias GradientColor = com.airbnb.lottie.model.content.GradientColor
