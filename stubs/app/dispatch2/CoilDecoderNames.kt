// Stands for the minified names of Coil 2's and okio's members that DispatchingInvoker kind 2 (a
// copy of Coil's BitmapFactoryDecoder decode step) reads; each one is the library member named.
package app.dispatch2

import coil.request.Options
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.pxOrElse
import okio.BufferedSource

/** A source that reads ahead without consuming this one (BufferedSource.peek). */
internal fun BufferedSource.k(): BufferedSource = peek()

/** How the image fits the requested size (Options.scale). */
internal val Options.e: Scale get() = scale

/** Whether the image may come out smaller than requested, never upscaled (Options.allowInexactSize). */
internal val Options.f: Boolean get() = allowInexactSize

/** The requested width (Size.width). */
internal val Size.a: Dimension get() = width

/** The requested height (Size.height). */
internal val Size.b: Dimension get() = height

/**
 * The pixels of [dimension]; an undefined dimension is the smallest value when the image fills
 * the size and the largest when it fits in it (Coil's Dimension.toPx).
 */
internal fun l3.g_2.e(dimension: Dimension, scale: Scale): Int = dimension.pxOrElse {
    when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
