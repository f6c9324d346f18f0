// Stands for the step of a compiled layout that gives its new node the composite key hash.
package app.keys

import androidx.compose.runtime.Composer
import keys.NodeKeys

object CompositeKeyUpdater {

    /** Remembers [value] and applies [keyHash] to the node through [setter]; see [NodeKeys.applyKeyHash]. */
    @JvmStatic
    fun update(value: Int, composer: Composer, keyHash: Int, setter: Function2<*, *, *>) =
        NodeKeys.applyKeyHash(value, composer, keyHash, setter)
}
