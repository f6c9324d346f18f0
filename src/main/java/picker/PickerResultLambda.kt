/*
 * Turns a picker result into the activity's result and then triggers back navigation. A cancel
 * sets RESULT_CANCELED with no data. A confirmation returns both selections and the info map as
 * intent extras under fixed keys.
 */
package picker

import android.app.Activity
import android.content.Intent

internal class PickerResultLambda(
    private val fragment: PickerFragment
) {
    suspend fun invoke(result: PickerResult) {
        if (result == CancelledResult) {
            fragment.activity?.setResult(Activity.RESULT_CANCELED)

        } else if (result is ConfirmedResult) {
            val hashMap = result.pickerInfo
            val firstSelection = result.firstItem
            val secondSelection = result.secondItem

            val intent = Intent().apply {
                putExtra("first_selection", firstSelection)
                putExtra("second_selection", secondSelection)
                putExtra("info_picker", hashMap)
            }
            fragment.activity?.setResult(Activity.RESULT_OK, intent)
        } else {
            // Any other result type throws before back navigation runs.
            throw NoWhenBranchMatchedException()
        }

        // Runs after either branch, so the activity result is already set when back handling
        // begins; with no attached activity nothing happens.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
