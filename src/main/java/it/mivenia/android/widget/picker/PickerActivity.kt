package it.mivenia.android.widget.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import parcel.ParcelUtils
import it.mivenia.android.search.data.entity.Search
import picker.PickerFragment

/**
 * Activity to show [PickerFragment]. The picker's result goes back to the caller through the
 * activity result.
 */
class PickerActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment = PickerFragment().apply {
        arguments = pickerArguments(this@PickerActivity.intent)
    }

    companion object {

        /**
         * The picker described by [args]: its title, elements and selected keys.
         */
        @JvmStatic
        fun getSelectedPickerIntent(context: Context, args: Bundle): Intent =
            Intent(context, PickerActivity::class.java).putExtra("args", args)

        /**
         * The "args" bundle of [intent] with its Search extra copied in, so the picker reads
         * everything from its arguments. A launch without "args" throws.
         */
        @JvmStatic
        fun pickerArguments(intent: Intent): Bundle =
            intent.getBundleExtra("args")!!.apply {
                putParcelable("search_args", ParcelUtils.getParcelableExtra(intent, "search_args", Search::class.java))
            }
    }
}
