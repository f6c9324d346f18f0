// Stands for Compose runtime's MutableFloatState under the name that the code uses (the zoom's
// scale); compiled code reads and writes it as floatValue() and setFloatValue(), see
// app.ui.compose's StateCalls.
package runtime

typealias FloatState = androidx.compose.runtime.MutableFloatState
