package homepage

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.LayoutBinding
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.core.R

/**
 * Views of the note screen (layout fragment_note), as NoteBindingFunction finds them: the save and
 * delete buttons, the note's input, the toolbar, and the counter of the characters left and the
 * date of the note, which are looked up when first read.
 */
class Task(
    private val rootView: ConstraintLayout,
    @JvmField val buttonNoteSave: TextView,
    @JvmField val buttonNoteDelete: TextView,
    @JvmField val inputNote: EditText,
    @JvmField val toolbar: MaterialToolbar,
) : LayoutBinding {

    /** The note's input, under the name that the note collectors use. */
    val input: EditText get() = inputNote

    /** How many characters the note can still take. */
    val charLeft: TextView by lazy { rootView.findViewById(R.id.char_left) }

    /** When the note was last saved. */
    val lastIndexed: TextView by lazy { rootView.findViewById(R.id.last_indexed) }

    override fun getRoot(): ConstraintLayout = rootView
}
