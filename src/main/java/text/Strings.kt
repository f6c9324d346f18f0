package text

/** Small checks and names of texts. */
object Strings {

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** The name of a ConnectivityManager network type, e.g. "WIFI" for 1, for messages. */
    @JvmStatic
    fun networkTypeName(networkType: Int): String = when (networkType) {
        0 -> "MOBILE"
        1 -> "WIFI"
        6 -> "WIMAX"
        7 -> "BLUETOOTH"
        9 -> "ETHERNET"
        17 -> "VPN"
        else -> "TYPE_$networkType"
    }
}
