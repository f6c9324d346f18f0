package Q0

import androidx.compose.runtime.State

/** Stands for Compose's font family resolver as its fallback uses it: [a] resolves a request to the state of its typeface. */
interface q_2 {

    fun a(request: L_2): State<Any?>
}
