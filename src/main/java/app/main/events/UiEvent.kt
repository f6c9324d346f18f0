package app.main.events

/**
 * A one-shot event that a view model sends to its screen: a screen to open, a dialog to show or a
 * result to hand back.
 */
interface UiEvent {

    /** The screen is done and closes, handing back a positive result. */
    object ClosePageEvent : UiEvent

    /** The screen opens the privacy policy page. */
    object OpenPrivacyResult : UiEvent

    /** The screen opens the terms and conditions page. */
    object OpenTermsResult : UiEvent
}
