// Stands in for Compose runtime's ComposableLambda (androidx.compose.runtime.internal) under the
// name that the minified code gave it: the composable lambda that compiled code passes around.
package composables

typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda
