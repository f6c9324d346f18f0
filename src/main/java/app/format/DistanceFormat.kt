package app.format

/** The distance of [this] metres as a label: "1500 m". */
fun Int.toDistanceInM(): String = "$this m"
