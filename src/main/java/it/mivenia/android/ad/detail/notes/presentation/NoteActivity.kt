/*
 * Hosts a note fragment, copying the note parameters parcelable from the launching intent into the
 * fragment's arguments.
 */
package it.mivenia.android.ad.detail.notes.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import app.coroutines.NoteFragment
import app.coroutines.NoteResultInputParams
import parcel.ParcelUtils

/**
 * Dedicated activity to launch [NoteFragment].
 */
class NoteActivity : HostActivityBase(1) {
    override fun createFragment(): Fragment {
        val args = ParcelUtils.getParcelable(
            intent, "arg_note_params",
            NoteResultInputParams::class.java
        )
        return NoteFragment().apply {
            // The value is stored under the same key it was read from, so reader and writer share
            // one name.
            arguments = bundleOf("arg_note_params" to args)
        }
    }
}
