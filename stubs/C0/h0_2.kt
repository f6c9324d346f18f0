// Stands for androidx.paging's hint update (the block that its HintHandler runs on its state under
// the state's lock) under the minified name that the code uses: kind 15 makes [hint] the latest
// prepend and append hint.
package C0

import kotlinx.coroutines.flow.MutableStateFlow

class h0_2(private val hint: Any?, private val kind: Int) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(prependHint: Any?, appendHint: Any?): Any? = when (kind) {
        15 -> {
            (prependHint as MutableStateFlow<Any?>).value = hint
            (appendHint as MutableStateFlow<Any?>).value = hint
        }
        else -> throw IllegalArgumentException("No hint update of kind $kind")
    }
}
