package confirm

import androidx.fragment.app.DialogFragment

/**
 * A dialog that asks the user to confirm an action.
 */
abstract class ConfirmDialogFragment : DialogFragment()
