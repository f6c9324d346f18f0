/*
 * UI event returning to the ad screen with an optional note as its result.
 */
package app.main.events

data class BackToAdWithResult(val note: String?) : UiEvent
