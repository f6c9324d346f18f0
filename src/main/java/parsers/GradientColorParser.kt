package parsers

/** Reads a gradient's color stops, given how many color points it has. */
typealias GradientColorParser = com.airbnb.lottie.parser.GradientColorParser
