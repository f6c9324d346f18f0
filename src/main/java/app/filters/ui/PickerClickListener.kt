/*
 * Handles the multi-select picker's buttons: action 0 returns the chosen values as the activity's
 * result and goes back, while any other action only goes back.
 */
package app.filters.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import it.mivenia.android.filters.presentation.MultiSelectPickerActivity

class PickerClickListener(
    private val picker: MultiSelectDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val key = picker.dataMap["key"] as String?
                val selected = picker.selectedValues.sorted().joinToString(",")
                val map = mapOf(
                    "key" to (key ?: ""),
                    "type" to "multi_selection",
                    "value0" to selected
                )
                val listener = picker.listener
                // Without a listener nothing happens; a listener that is not
                // MultiSelectPickerActivity fails the cast.
                if (listener != null) {
                    val activity = listener as MultiSelectPickerActivity
                    val intent = Intent()
                    intent.putExtra("args", bundleOf("multi_select_data" to map))
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.onBackPressed()
                }
            }
            else -> picker.requireActivity().onBackPressed()
        }
    }
}
