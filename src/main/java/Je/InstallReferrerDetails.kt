package Je

/**
 * What the Play Store told about the install of the app: when the install began and when the
 * referrer link was clicked, in seconds (null when unknown), the referrer itself and its UTM values.
 */
data class InstallReferrerDetails(
    val installBeginSeconds: Long?,
    val installReferrer: String?,
    val referrerClickSeconds: Long?,
    val utmParameters: UtmParameters,
)
