package common

/** The origin that a web URL is tagged with when the app opens it. */
enum class UrlOrigin {
    STANDARD,

    /** The user's home page ("my home"). */
    MY_HOME,
}
