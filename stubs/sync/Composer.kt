// Stands for the Compose runtime's Composer under the name that the compiled code gives it. Java
// callers import androidx.compose.runtime.Composer itself.
package sync

typealias Composer = androidx.compose.runtime.Composer
