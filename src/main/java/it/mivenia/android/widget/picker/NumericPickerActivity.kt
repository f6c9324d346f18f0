package it.mivenia.android.widget.picker

import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import picker.SecondaryPickerFragment

/**
 * Activity to show [SecondaryPickerFragment], the picker of numeric ranges such as price and
 * surface.
 */
class NumericPickerActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment = SecondaryPickerFragment().apply {
        arguments = PickerActivity.pickerArguments(this@NumericPickerActivity.intent)
    }
}
