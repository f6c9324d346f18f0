package app.main.events

/** The screen is done and closes ([UiEvent.ClosePageEvent]). */
typealias ClosePageEvent = UiEvent.ClosePageEvent

/** The screen opens the privacy policy page ([UiEvent.OpenPrivacyResult]). */
typealias OpenPrivacyResult = UiEvent.OpenPrivacyResult

/** The screen opens the terms and conditions page ([UiEvent.OpenTermsResult]). */
typealias OpenTermsResult = UiEvent.OpenTermsResult
