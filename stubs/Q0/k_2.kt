package Q0

/** Stands for the key of Compose's typeface cache, equal for equal fonts: [a] is the font. */
data class k_2(@JvmField val a: Any?)
