package app.search.ui

/**
 * Kind 0 stores the size. Every other kind stores the argument as a String.
 */
@Suppress("UNCHECKED_CAST")
class ValueSetter(state: androidx.compose.runtime.MutableState<*>, private val kind: Int) : Function1<Any?, Unit> {

    private val state = state as androidx.compose.runtime.MutableState<Any?>

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                state.value = p1 as androidx.compose.ui.unit.IntSize
            }
            1 -> state.value = p1 as String
            else -> state.value = p1 as String
        }
    }
}
