package it.mivenia.android.profile.data

/**
 * Error of a failed token refresh; [unauthorized] is true when the server refused the refresh
 * token itself (401 or 403), which ends the session.
 */
class RefreshTokenError(val unauthorized: Boolean) : Exception() {

    /** Whether the error code asks for the user to be logged out. */
    fun hasValidErrorCode(): Boolean = unauthorized
}
