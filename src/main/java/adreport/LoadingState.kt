package adreport

import androidx.annotation.StringRes
import it.mivenia.android.R

/**
 * What the report form is waiting for: [enabled] while its progress dialog shows, with [label]
 * as the dialog's message.
 */
enum class LoadingState(val enabled: Boolean, @StringRes val label: Int) {
    NOT_LOADING(false, 0),
    ERROR_TYPES_LOADING(true, R.string.msgLoading),
    ERROR_REPORT_LOADING(true, R.string.sending_please_wait)
}
