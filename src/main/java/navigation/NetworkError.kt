package navigation

import app.main.events.ErrorMessage

/** A deep link that could not be resolved for a network failure. */
data object NetworkError : ErrorMessage {

    override val text: Int get() = it.mivenia.android.R.string.th_conn_network_error
}
