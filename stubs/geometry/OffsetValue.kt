// Stands for Compose's Offset (androidx.compose.ui.geometry) as compiled code boxes it; its
// packed form and the reads of x and y from it are app.ui.compose's StateCalls.
package geometry

typealias OffsetValue = androidx.compose.ui.geometry.Offset
