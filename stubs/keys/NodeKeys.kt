package keys

import androidx.compose.runtime.Composer

/** Stands for the step of a compiled layout that gives the new node its composite key hash. */
object NodeKeys {

    /** Remembers [value] as the node's key hash and applies [keyHash] through [block]. */
    @JvmStatic
    fun applyKeyHash(value: Int, composer: Composer, keyHash: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(value)
        @Suppress("UNCHECKED_CAST")
        composer.apply(keyHash, block as Any?.(Int) -> Unit)
    }
}
