package login

/**
 * One-off events of the login screen, handled once by the screen that collects them.
 */
interface LoginUiEvent

/** The Facebook button was clicked. */
object EmptyStateLoading : LoginUiEvent

/** The custom social (Google) button was clicked: its sign-in screen is opened. */
object CheckboxGroupViewModelState : LoginUiEvent

/** The Google sign-in is dropped: its client is signed out. */
object AdsListUiState : LoginUiEvent

/** The view with [id] was clicked while online. */
data class ButtonClickEvent(val id: Int) : LoginUiEvent
