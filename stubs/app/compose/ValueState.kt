// Stands for Compose runtime's State under the name that the compiled code gives it: a value that
// compositions read and follow.
package app.compose

typealias ValueState = androidx.compose.runtime.State<Any?>
