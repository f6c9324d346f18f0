package login

/**
 * State of the login screen shown by LoginViewModel: idle, loading, or one of the failures.
 */
interface LoginUiState
