package app.delegating

/** The format of a downloaded animation: JSON, ZIP or GZIP (Lottie's FileExtension). */
typealias ContentFormat = com.airbnb.lottie.network.FileExtension
