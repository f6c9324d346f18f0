// Stands for Compose's IntSize (androidx.compose.ui.unit) as compiled code boxes it; its packed
// form is app.ui.compose's IntSize.packed.
package units

typealias IntSizeValue = androidx.compose.ui.unit.IntSize
