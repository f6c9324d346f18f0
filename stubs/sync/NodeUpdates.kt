package sync

import androidx.compose.runtime.Composer

/** Stands for Compose's Updater.set on the node that a composer is building. */
object NodeUpdates {

    /** Sets [value] on the current node through [block] when the node is new or the value changed. */
    @JvmStatic
    fun <V> set(composer: Composer, value: V, block: Function2<*, *, *>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            @Suppress("UNCHECKED_CAST")
            composer.apply(value, block as Any?.(V) -> Unit)
        }
    }
}
