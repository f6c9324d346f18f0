package app.databinding

/** The views of the contact and feedback form (layout fragment_feedback). */
typealias SendFeedbackBinding = it.mivenia.android.core.databinding.FragmentFeedbackBinding
