package sheet

import androidx.fragment.app.DialogFragment

/**
 * A dialog shown as a bottom sheet.
 */
abstract class SheetDialogFragment : DialogFragment()
