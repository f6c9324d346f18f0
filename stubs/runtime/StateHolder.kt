// Stands for Compose runtime's MutableState under the name that the code uses (the zoom's offset);
// compiled code reads and writes it as getValue() and setValue(), see app.ui.compose's StateCalls.
package runtime

typealias StateHolder = androidx.compose.runtime.MutableState<Any?>
