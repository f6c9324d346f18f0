// Stands in for Compose runtime's ComposableLambda (androidx.compose.runtime.internal) under the
// second name that the minified code gave it: the same lambda as ComposableLambda.
package composables

typealias ComposableContent = ComposableLambda
