/*
 * Parcelable singleton UI error message backed by R.string.th_conn_internal_error.
 */
package app.main.events

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object GenericUiErrorMessage : UiErrorMessage(messageRes = R.string.th_conn_internal_error)
