package model

import androidx.annotation.StringRes
import it.mivenia.android.R

/** A kind of feedback that the user can send: [code] goes to the server, [labelRes] names it. */
enum class FeedbackTypeGroup(val code: String, @StringRes val labelRes: Int) {
    Other("other", R.string.feedback_type_other),
    LoadingIssue("loading_issue", R.string.feedback_type_loading_issue),
    InterestingProperty("interesting_property", R.string.feedback_type_interesting_property),
    Malfunction("malfunction", R.string.feedback_type_malfunction),
}
