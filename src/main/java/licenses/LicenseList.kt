package licenses

/**
 * The libraries whose entry in the list of open source licenses gives no license address; the
 * licenses screen opens the license file of their project instead.
 */
enum class LicenseList {
    MP_ANDROID_CHART
}
