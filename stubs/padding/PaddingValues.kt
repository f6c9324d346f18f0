// Stands for Compose's PaddingValues under the name that the compiled code gives it.
package padding

typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
