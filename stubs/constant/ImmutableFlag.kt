// Stands for Compose's constant state (ImmutableState), minified in the code: a state that never
// changes.
package constant

import androidx.compose.runtime.State

class ImmutableFlag(override val value: Boolean) : State<Boolean>
