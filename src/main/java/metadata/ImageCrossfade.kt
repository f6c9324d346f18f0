package metadata

import androidx.lifecycle.LifecycleOwner

/**
 * A cross-fade from one image to the next, run while [lifecycleOwner] is at least started;
 * [onFinished] runs once it is done.
 */
class ImageCrossfade(
    val lifecycleOwner: LifecycleOwner,
    val onFinished: () -> Unit,
)
