package font

/** A family of fonts that the platform knows by [name], such as "sans-serif". */
data class NamedFontFamily(val name: String)
