// Stands for the emoji2 Compose glue's init callback, minified in the code: sets [state] once
// EmojiCompat has loaded; [owner] is the holder that registered it.
package fontload

import androidx.compose.runtime.MutableState
import androidx.emoji2.text.EmojiCompat

class LoadStateCallback(private val state: MutableState<Boolean>, @JvmField val owner: Any?) :
    EmojiCompat.InitCallback() {

    override fun onInitialized() {
        state.value = true
    }
}
