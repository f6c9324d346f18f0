package layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import node.NodeOperations
import sync.NodeUpdates

/**
 * Stands for the materializer of a compiled layout (Compose's materializerOf): it resolves
 * [modifier] in the current composition and sets it on the node being built. [kind] 0 is the
 * modifier of the node itself.
 */
class ModifierMaterializer(private val modifier: Modifier, @JvmField val kind: Int) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(updater: Any?, composer: Composer, changed: Int) {
        val materialized = composer.materialize(modifier)
        composer.startReplaceableGroup(509942095)
        NodeUpdates.set(composer, materialized, NodeOperations.setModifier)
        composer.endReplaceableGroup()
    }
}
