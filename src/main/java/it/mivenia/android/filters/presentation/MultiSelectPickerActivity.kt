package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.filters.ui.MultiSelectDialogFragment
import app.filters.ui.OnConfirmClickListener
import app.webview.HostActivityBase

class MultiSelectPickerActivity : HostActivityBase(1), OnConfirmClickListener {
    override fun createFragment(): Fragment {
        return MultiSelectDialogFragment().apply {
            // The "args" extra is required, and a launch without it throws a NullPointerException
            // here.
            this.arguments = intent.getBundleExtra("args")!!
        }
    }

    /**
     * Returns the confirmed choice to the caller as "multi_select_data": the picker's key, the
     * type "multi_selection" and the selected ids sorted and joined by commas, then closes.
     */
    override fun onConfirmClick(data: Map<String, String>, selectedValues: List<String>) {
        val result = mapOf(
            "key" to (data["key"] ?: ""),
            "type" to "multi_selection",
            "value0" to selectedValues.sorted().joinToString(",")
        )
        setResult(Activity.RESULT_OK, Intent().putExtra("args", bundleOf("multi_select_data" to result)))
        finish()
    }
}
