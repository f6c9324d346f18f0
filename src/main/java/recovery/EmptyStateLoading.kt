package recovery

/** How the last request for the password-reset email ended. */
sealed interface EmptyStateLoading
