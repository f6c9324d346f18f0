package paragraph

import androidx.compose.ui.text.TextInclusionStrategy

/** Stands for Compose's TextInclusionStrategy companion, under the name that the code uses. */
object InclusionStrategies {

    /** A piece of text is inside a rectangle when its centre is. */
    @JvmField
    val defaultStrategy: TextInclusionStrategy = TextInclusionStrategy.ContainsCenter
}
