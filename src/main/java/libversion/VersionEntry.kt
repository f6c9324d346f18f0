package libversion

/** One named version that the app reports, such as its target SDK. */
data class VersionEntry(val name: String, val version: String)
