package sponsor

/** The picture of a sponsor banner, by its address. */
data class BannerImage(val url: String)
