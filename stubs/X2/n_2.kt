package X2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import coil.compose.AsyncImagePainter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stands for the parts of coil-compose's AsyncImagePainter that the library keeps to itself: [f]
 * holds the sizes the painter is drawn at, null until it is first drawn, and [r] its current state.
 */
class n_2 {

    @JvmField
    val f = MutableStateFlow<Any?>(null)

    @JvmField
    val r: MutableState<AsyncImagePainter.State> = mutableStateOf(AsyncImagePainter.State.Empty)
}
