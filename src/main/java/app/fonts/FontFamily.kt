package app.fonts

/** A font family that a font resource declares as a list of font files. */
typealias FontFamily = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
