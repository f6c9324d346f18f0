package app.ui.form

import model.FeedbackTypeGroup

/** The kind of a feedback: what the user reports. */
typealias FeedbackType = FeedbackTypeGroup

/** The type that the form starts with. */
object TypeSelected {

    @JvmField
    val DEFAULT: FeedbackType = FeedbackTypeGroup.Other
}
