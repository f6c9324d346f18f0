package it.mivenia.android.filters.presentation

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
}
