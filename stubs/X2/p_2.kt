package X2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.EqualityDelegate

/**
 * Stands for coil-compose's AsyncImageKt as compiled composables call it, with the composer that
 * they hold: [a] emits an AsyncImage of the model, loaded by the image loader, without a content
 * description.
 */
object p_2 {

    @JvmStatic
    fun a(
        model: Any?,
        imageLoader: ImageLoader,
        modifier: Modifier,
        transform: (AsyncImagePainter.State) -> AsyncImagePainter.State,
        onState: ((AsyncImagePainter.State) -> Unit)?,
        alignment: Alignment,
        contentScale: ContentScale,
        modelEqualityDelegate: EqualityDelegate,
        composer: Composer,
    ) {
        val image: @Composable () -> Unit = {
            AsyncImage(
                model = model,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = modifier,
                transform = transform,
                onState = onState,
                alignment = alignment,
                contentScale = contentScale,
                modelEqualityDelegate = modelEqualityDelegate,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (image as (Composer, Int) -> Unit)(composer, 0)
    }
}
