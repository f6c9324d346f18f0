/*
 * Parcelable singleton UI error message backed by R.string.th_conn_network_error.
 */
package app.main.events

import kotlinx.parcelize.Parcelize

@Parcelize
internal data object NetworkConnectionUiErrorMessage : UiErrorMessage(messageRes = R.string.th_conn_network_error)
