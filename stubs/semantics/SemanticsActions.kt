// Stands for the semantics actions of Compose UI (SemanticsActions) under the name that a copy of
// its scroll capture code reads: the library's own scroll-by-offset key, whose value is the
// suspending scroll function.
package semantics

object SemanticsActions {

    @JvmField
    val scrollBy = androidx.compose.ui.semantics.SemanticsActions.ScrollByOffset
}
