package Q0

/** Stands for the cached result of Compose's typeface cache: [a] is the typeface, or null when loading failed. */
class j_2(@JvmField val a: Any?)
