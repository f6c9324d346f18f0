package emoji

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/**
 * Replaces the emoji that the user types into [editText] with the emoji font's spans, once the
 * emoji font is loaded.
 */
class EmojiInputWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Only inserted text is processed, once it is in place.
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Deletions need no processing; the layout editor has no emoji font.
        if (editText.isInEditMode || before > count || s !is Spannable) return
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(s, start, start + count)
        }
    }

    override fun afterTextChanged(s: Editable) {
        // The spans were set in onTextChanged.
    }
}
