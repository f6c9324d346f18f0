package app.locality.search

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that reports the text only once typing pauses for [delayInMilliseconds]: each
 * change cancels the report still waiting and schedules a new one.
 */
abstract class AfterTextChangedWatcher : TextWatcher {

    abstract val delayInMilliseconds: Long

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    /** Receives the text as it stands when typing paused. */
    abstract fun afterTextChangedDelayed(s: String?)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        pending?.let(handler::removeCallbacks)
        val text = s?.toString()
        val report = Runnable { afterTextChangedDelayed(text) }
        pending = report
        handler.postDelayed(report, delayInMilliseconds)
    }
}
