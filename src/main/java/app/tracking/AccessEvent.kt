package app.tracking

/** What happened to the user's access to the parts of the app that need an account. */
enum class AccessEvent {
    /** The user is signed in. */
    USER_LOGGED,
}
