package extensions

/** False for null, as [util.CommonExtensions.orFalse] reads it. */
fun Boolean?.orFalse(): Boolean = this ?: false
