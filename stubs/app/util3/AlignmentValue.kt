// Stands for Compose's vertical alignment under the name that the compiled code gives it.
package app.util3

typealias AlignmentValue = androidx.compose.ui.Alignment.Vertical
