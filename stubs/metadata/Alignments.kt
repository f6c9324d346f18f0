package metadata

import androidx.compose.ui.Alignment

/** Stands for the horizontal alignments of Compose's Alignment, under the name that the code uses. */
object Alignments {

    @JvmField
    val start: Alignment.Horizontal = Alignment.Start
}
