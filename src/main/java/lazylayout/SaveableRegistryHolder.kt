package lazylayout

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * A registry of saveable state that lives inside the [parent] registry: what it holds is saved
 * with the parent's state (through [saver]) and restored from [restored].
 */
class SaveableRegistryHolder(
    private val parent: SaveableStateRegistry?,
    restored: Map<String, List<Any?>>? = null,
) : SaveableStateRegistry by SaveableStateRegistry(restored, { value -> parent?.canBeSaved(value) ?: true }) {

    companion object {

        /** Saves a holder's values as a map, and restores them into a new holder under [parent]. */
        @JvmStatic
        fun saver(parent: SaveableStateRegistry?): Saver<SaveableRegistryHolder, Map<String, List<Any?>>> = Saver(
            save = { holder -> holder.performSave() },
            restore = { values -> SaveableRegistryHolder(parent, values) },
        )
    }
}
