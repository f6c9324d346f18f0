package app.filters.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.l0_2
import G2.C_2
import h.c_2
import intents.createIntent
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity
import it.mivenia.android.filters.presentation.MultiSelectPickerActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.NumericPickerActivity
import it.mivenia.android.widget.picker.PickerActivity
import navigation.launchActivityResult
import picker.createDoublePickerIntent
import ui.picker.ExpandablePickerResultInput
import ui.picker.MultiSelectPickerDialogResultInput
import ui.picker.PickerDialogResultInput

/**
 * Opens each picker through the launcher matching its request code, which also selects the
 * result-input wrapper.
 */
class PickerNavigator(
    private val activity: Activity,
    private val fragmentManager: l0_2?,
    private val pickerLauncher: c_2<PickerDialogResultInput>,
    private val multiSelectLauncher: c_2<MultiSelectPickerDialogResultInput>,
    private val expandableLauncher: c_2<ExpandablePickerResultInput>
) {

    fun openNumericPicker(
        data: LinkedHashMap<String, Any>,
        getData: Search
    ) {
        // Code 30000 routes to the picker launcher.
        launchForResult(
            createDoublePickerIntent(
                activity,
                data,
                getData,
                NumericPickerActivity::class.java
            ),
            30000
        )
    }

    fun openExpandableSelection(
        data: LinkedHashMap<String, Any>,
        getData: Search
    ) {
        // The data is wrapped in a bundle under "args"; the search goes separately under
        // "search_args". Code 10000 routes to the expandable launcher.
        launchForResult(
            Intent(
                activity,
                ExpandableSelectionActivity::class.java
            ).putExtra(
                "args",
                C_2.d(
                    "expandable_multi_select_data" to data
                )
            ).putExtra(
                "search_args",
                getData
            ),
            10000
        )
    }

    fun openPicker(
        data: LinkedHashMap<String, Any>
    ) {
        // Same launcher as the numeric picker, but with no search passed.
        launchForResult(
            createDoublePickerIntent(
                activity,
                data,
                null,
                PickerActivity::class.java
            ),
            30000
        )
    }

    fun openMultiSelectPicker(
        getData: LinkedHashMap<String, Any>
    ) {
        // Code 20000 routes to the multi-select launcher.
        launchForResult(
            createIntent(
                activity,
                MultiSelectPickerActivity::class.java
            ).putExtra(
                "args",
                C_2.d(
                    "multi_select_data" to getData
                )
            ),
            20000
        )
    }

    /**
     * The intent is not checked against the code; any code other than 30000, 20000 or 10000
     * launches nothing.
     */
    fun launchForResult(intent: Intent, requestCode: Int) {
        val activity = activity

        when (requestCode) {
            30000 -> {

                launchActivityResult(
                    pickerLauncher,
                    PickerDialogResultInput(intent),
                    activity
                )

            }
            20000 -> {

                launchActivityResult(
                    multiSelectLauncher,
                    MultiSelectPickerDialogResultInput(intent),
                    activity
                )
            }

            10000 -> {

                launchActivityResult(
                    expandableLauncher,
                    ExpandablePickerResultInput(intent),
                    activity
                )
            }
        }
    }

}
