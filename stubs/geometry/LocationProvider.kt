// The bounds that a Compose node asks to bring into view (androidx.compose.ui.geometry.Rect),
// under the name the compiled code gives them.
package geometry

typealias LocationProvider = androidx.compose.ui.geometry.Rect
