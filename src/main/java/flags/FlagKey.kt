package flags

/** The keys of the app's flag values. */
enum class FlagKey {
    /** The filter of the links that the app opens itself. */
    DEEPLINK,
}
