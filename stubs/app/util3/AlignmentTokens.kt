// Stands for Compose's vertical alignments under the names that the compiled code gives them.
package app.util3

import androidx.compose.ui.Alignment

object AlignmentTokens {

    @JvmField
    val start: AlignmentValue = Alignment.Top

    @JvmField
    val center: AlignmentValue = Alignment.CenterVertically
}
