// Stands for Compose foundation's detectTapGestures as compiled code calls it: bit 1 of
// [defaults] leaves onLongPress at its default (none); onPress and onTap always keep theirs.
package gestures

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

object TapGestures {

    suspend fun detect(scope: PointerInputScope, onDoubleTap: ((Offset) -> Unit)?, onLongPress: ((Offset) -> Unit)?, defaults: Int) {
        scope.detectTapGestures(
            onDoubleTap = onDoubleTap,
            onLongPress = if ((defaults and 2) != 0) null else onLongPress,
        )
    }
}
