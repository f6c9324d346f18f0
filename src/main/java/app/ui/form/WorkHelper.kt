package app.ui.form

/** What the feedback form tells once a feedback went out: its [tracker] hears of it. */
class WorkHelper(@JvmField val tracker: Tracker) {

    /** Hears that the user sent a feedback. */
    fun interface Tracker {
        fun onFeedbackSent()
    }
}
