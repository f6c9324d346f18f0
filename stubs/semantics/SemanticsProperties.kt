// Stands for the semantics properties of Compose UI (SemanticsProperties) under the names that a
// copy of its scroll capture code reads: each is the library's own key.
package semantics

object SemanticsProperties {

    @JvmField
    val disabled = androidx.compose.ui.semantics.SemanticsProperties.Disabled

    @JvmField
    val hidden = androidx.compose.ui.semantics.SemanticsProperties.InvisibleToUser

    @JvmField
    val scrollAxisRange = androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
}
