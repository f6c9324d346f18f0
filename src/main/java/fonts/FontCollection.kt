package fonts

/** A font family of the app: its faces, one for each weight that it offers. */
class FontCollection(@JvmField val fonts: List<FontSpec>)
