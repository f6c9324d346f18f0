package fonts

/** One face of a font family of the app, as the theme's Java code lists them: a resource [font]. */
class FontSpec(@JvmField val font: ResourceFontSpec)
