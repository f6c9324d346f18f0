/*
 * Turns a fragment into its Task binding by finding five views anywhere under its root view and
 * throwing as soon as one is absent. The same class supplies both functions that NoteFragment
 * hands to its binding delegate: type 1 builds the binding and the shared INSTANCE releases it.
 */
package app.coroutines

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.device.ListingHelper
import com.google.android.material.appbar.MaterialToolbar
import homepage.Task
import it.mivenia.android.core.R

/**
 * Type 0 is the no-op release callback of the binding delegate; any other type binds the
 * note fragment's view.
 */
class NoteBindingFunction(@JvmField val type: Int) : (Any?) -> Any? {

    companion object {
        @JvmField
        val INSTANCE = NoteBindingFunction(0)
    }

    /**
     * Input must be a Fragment whose view already exists, because requireView throws otherwise;
     * for type 0 the input is never read.
     */
    override fun invoke(input: Any?): Any? {
        if (type == 0) {
            return Unit
        }
        val fragment = input as Fragment
        val view = fragment.requireView()
        val id = R.id.button_note_save
        // The nullable cast keeps a null lookup result, so the check below can report the missing
        // id by name; a view of the wrong class would throw ClassCastException here instead.
        val bindButtonNoteSave = ListingHelper.findViewByIdDeep(view, id) as TextView?

        if (bindButtonNoteSave == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the layout view that is missing.
            val resName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }

        val button_delete_note = R.id.button_delete_note
        val bindButtonNoteDelete = ListingHelper.findViewByIdDeep(view, button_delete_note) as TextView?

        if (bindButtonNoteDelete == null) {
            val resName = view.resources.getResourceName(button_delete_note)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }

        val content = R.id.input_note
        val bindTextInputNote = ListingHelper.findViewByIdDeep(view, content) as EditText?

        if (bindTextInputNote == null) {
            val resName = view.resources.getResourceName(content)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }

        val progress_bar = R.id.progress_bar
        val bindLayoutProgressBar = ListingHelper.findViewByIdDeep(view, progress_bar) as LinearLayout?

        if (bindLayoutProgressBar == null) {
            val resName = view.resources.getResourceName(progress_bar)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }

        // The toolbar is checked last, so when several views are missing the error names the first
        // in this order: save, delete, input, progress bar, toolbar.
        val input_toolbar = R.id.toolbar
        val bindingToolbar = ListingHelper.findViewByIdDeep(view, input_toolbar) as MaterialToolbar?

        if (bindingToolbar != null) {
            // The root view is cast to ConstraintLayout, so the layout's root must be one or this
            // throws ClassCastException.
            return Task(
                view as ConstraintLayout,
                bindButtonNoteSave,
                bindButtonNoteDelete,
                bindTextInputNote,
                bindingToolbar
            )
        } else {
            val resName = view.resources.getResourceName(input_toolbar)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }
    }
}
