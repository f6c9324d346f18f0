package rating

import androidx.fragment.app.DialogFragment

/** The dialog that asks a user who did not rate the app for feedback instead. */
class FeedbackDialogFragment : DialogFragment()
