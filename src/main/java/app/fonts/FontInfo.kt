package app.fonts

/** One font of a downloadable font family: its file, weight and italic flag. */
typealias FontInfo = androidx.core.provider.FontsContractCompat.FontInfo
