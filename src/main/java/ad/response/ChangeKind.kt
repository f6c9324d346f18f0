package ad.response

/**
 * A change to an ad's list status that an anonymous user asked for and that waits for the login:
 * hiding the ad or saving it.
 */
enum class ChangeKind {
    BLACKLIST,
    SAVE,
}
