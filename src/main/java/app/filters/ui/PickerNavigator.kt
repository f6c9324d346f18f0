/*
 * Opens the pickers used to edit filter values. Numeric, single, multi-select and expandable
 * pickers are built as intents and passed to launchForResult. It picks one of three
 * ActivityResultLaunchers by request code, so results come back through those launchers. Chip
 * filters instead open a CheckboxGroupBottomSheet through the fragment manager.
 */
package app.filters.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.activity.result.ActivityResultLauncher
import intents.createIntent
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity
import it.mivenia.android.filters.presentation.MultiSelectPickerActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.NumericPickerActivity
import it.mivenia.android.widget.picker.PickerActivity
import app.helpers2.launchFrom
import app.helpers2.CommonUtils.Companion.createDoublePickerIntent
import ui.picker.ExpandablePickerResultInput
import ui.picker.MultiSelectPickerDialogResultInput
import ui.picker.PickerDialogResultInput

class PickerNavigator(
    private val activity: Activity,
    private val fragmentManager: FragmentManager?,
    private val pickerLauncher: ActivityResultLauncher<PickerDialogResultInput>,
    private val multiSelectLauncher: ActivityResultLauncher<MultiSelectPickerDialogResultInput>,
    private val expandableLauncher: ActivityResultLauncher<ExpandablePickerResultInput>
) {

    /**
     * Shares request code 30000, and so pickerLauncher, with openPicker; only the activity class
     * and the Search differ.
     */
    fun openNumericPicker(
        data: LinkedHashMap<*, *>,
        getData: Search?
    ) {
        launchForResult(
            createDoublePickerIntent(
                activity,
                data as LinkedHashMap<String, Any?>,
                getData,
                NumericPickerActivity::class.java
            ),
            30000
        )
    }

    fun openExpandableSelection(
        data: LinkedHashMap<*, *>,
        getData: Search?
    ) {
        // The selection data is nested in a bundle under args, while the Search travels as its own
        // search_args extra.
        launchForResult(
            Intent(
                activity,
                ExpandableSelectionActivity::class.java
            ).putExtra(
                "args",
                bundleOf(
                    "expandable_multi_select_data" to data
                )
            ).putExtra(
                "search_args",
                getData
            ),
            10000
        )
    }

    /**
     * Passes no Search, unlike openNumericPicker.
     */
    fun openPicker(
        data: LinkedHashMap<String, Any>
    ) {
        launchForResult(
            createDoublePickerIntent(
                activity,
                data as LinkedHashMap<String, Any?>,
                null,
                PickerActivity::class.java
            ),
            30000
        )
    }

    /**
     * Request code 20000 routes this intent to multiSelectLauncher.
     */
    fun openMultiSelectPicker(
        getData: LinkedHashMap<String, Any>
    ) {
        launchForResult(
            createIntent(
                activity,
                MultiSelectPickerActivity::class.java
            ).putExtra(
                "args",
                bundleOf(
                    "multi_select_data" to getData
                )
            ),
            20000
        )
    }

    /** Shows the chips of a single-choice filter in a sheet; [data] holds their selection. */
    fun openChipFilterPicker(data: LinkedHashMap<*, *>, @Suppress("UNUSED_PARAMETER") getData: Search?) = openChipSheet(data)

    /** Shows the chips of a multiple-choice filter in a sheet; [data] holds their selection. */
    fun openChipFilterMultiPicker(data: LinkedHashMap<*, *>, @Suppress("UNUSED_PARAMETER") getData: Search?) = openChipSheet(data)

    private fun openChipSheet(data: LinkedHashMap<*, *>) {
        // Without a fragment manager the sheet is silently not shown.
        val manager = fragmentManager ?: return
        // The selection map is handed to the sheet as its selected_checkboxes argument.
        app.search.CheckboxGroupBottomSheet().apply { arguments = bundleOf("selected_checkboxes" to data) }
            .show(manager, "CheckboxGroupBottomSheet")
    }

    /**
     * Public, so callers can launch their own intents, but only codes 30000, 20000 and 10000 have
     * an effect.
     */
    fun launchForResult(intent: Intent, requestCode: Int) {
        val activity = activity

        // Each request code maps to one launcher, wrapped in its matching input type; for example,
        // 10000 wraps the intent in ExpandablePickerResultInput for expandableLauncher. Any other
        // code launches nothing.
        when (requestCode) {
            30000 -> {

                pickerLauncher.launchFrom(PickerDialogResultInput(intent), activity)

            }
            20000 -> {

                multiSelectLauncher.launchFrom(MultiSelectPickerDialogResultInput(intent), activity)
            }

            10000 -> {

                expandableLauncher.launchFrom(ExpandablePickerResultInput(intent), activity)
            }
        }
    }

}
