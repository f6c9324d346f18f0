/*
 * Parcelable singleton UI error message backed by R.string.search_invalid_area.
 */
package app.main.events

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object InvalidSearchArea : UiErrorMessage(messageRes = R.string.search_invalid_area)
