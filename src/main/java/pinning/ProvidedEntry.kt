package pinning

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.PinnableContainer

/**
 * An item of a lazy list, by its [key], that can be pinned to stay composed while out of sight:
 * pinning it pins it in [source], the list's pinned items, and in the container it belongs to
 * ([lastState]), whose handle [valueState] keeps.
 */
class ProvidedEntry(val key: Any?, val source: CarouselFragment) : PinnableContainer, PinnableContainer.PinnedHandle {

    /** The index of the item in its list. */
    val intState = IndexState()

    /** The handle of the pin in the container the item belongs to, while the item is pinned. */
    val valueState = mutableStateOf<ProvidedEntry?>(null)

    /** The container the item belongs to. */
    val lastState = mutableStateOf<ProvidedEntry?>(null)

    private var pins = 0

    override fun pin(): PinnableContainer.PinnedHandle {
        if (pins == 0) {
            source.pin(this)
            valueState.value = lastState.value?.also { it.activate() }
        }
        pins++
        return this
    }

    override fun release() {
        check(pins > 0) { "Release should only be called once" }
        pins--
        if (pins == 0) {
            source.release(this)
            valueState.value?.deactivate()
            valueState.value = null
        }
    }

    /** Pins the item. */
    fun activate() {
        pin()
    }

    /** Lets go of one pin of the item. */
    fun deactivate() {
        release()
    }

    /** The item left the composition: every pin is let go. */
    fun onDisposed() {
        while (pins > 0) release()
    }

    /** The index of an item, as a state. */
    class IndexState {
        private val state = mutableIntStateOf(-1)

        val intValue: Int
            get() = state.intValue

        fun setIntValue(value: Int) {
            state.intValue = value
        }
    }
}
