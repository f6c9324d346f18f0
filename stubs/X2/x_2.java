package X2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import coil.ImageLoader;
import coil.compose.LocalImageLoaderKt;

/**
 * Stands for coil-compose's LocalImageLoader: {@link #a} is the composition local that it wraps,
 * whose value is null unless an image loader is provided.
 */
public final class x_2 {

    public static final ProvidableCompositionLocal<ImageLoader> a = LocalImageLoaderKt.getLocalImageLoader();

    private x_2() {
    }
}
