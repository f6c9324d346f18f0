package metadata

import androidx.compose.ui.Modifier

/** Stands for Compose's empty Modifier, under the name that the code uses. */
object BaseModifier {

    @JvmField
    val instance: Modifier = Modifier
}
