package profilestate

import app.uistate.SaveState

/** What the profile screen shows: [app.uistate.ProfileUiState]. */
typealias ProfileUiState = app.uistate.ProfileUiState

/** The profile before its rows are known: [app.uistate.ProfileDataEmpty]. */
typealias EmptyProfile = app.uistate.ProfileDataEmpty

/** The profile's rows: [app.uistate.ProfileDataLoaded]. */
typealias LoadedProfile = app.uistate.ProfileDataLoaded

/** The user's data is being reloaded: [app.uistate.Loading]. */
typealias LocalizeAdsLoading = app.uistate.Loading

/** The reload of the user's data is done: [app.uistate.CountLoaded]. */
typealias LocalizeAdsDone = app.uistate.CountLoaded

/** The reload of the user's data failed: [app.uistate.CountFailed]. */
typealias LocalizeAdsError = app.uistate.CountFailed

/** A new country waits for the user's confirmation: [registration.RegistrationState]. */
typealias SwitchCountryConfirmation = registration.RegistrationState

/** The country is changed: [app.uistate.SaveSuccess]. */
typealias SwitchCountryDone = app.uistate.SaveSuccess

/** The change of country is running: a progress dialog shows. */
data object SwitchCountryLoading : SaveState

/** The change of country failed: the error is shown. */
data object SwitchCountryError : SaveState
