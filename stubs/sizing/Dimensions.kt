// Stands for Coil's image size types (coil.size: Size, Dimension, Scale), minified in the code.
package sizing

/** One side of a size: a number of pixels, or no constraint. */
sealed class Extent {

    /** No constraint on this side. */
    object Undefined : Extent() {
        override fun toString() = "Undefined"
    }
}

/** A side of [px] pixels. */
data class PixelExtent(@JvmField val px: Int) : Extent() {
    override fun toString() = px.toString()
}

/** The size that an image is loaded at; [ORIGINAL] loads it at its own size. */
data class Dimensions(@JvmField val width: Extent, @JvmField val height: Extent) {

    companion object {
        @JvmField
        val ORIGINAL = Dimensions(Extent.Undefined, Extent.Undefined)
    }
}

/** How an image is scaled into its size: to fit inside it, or to fill it. */
enum class ScaleMode { FIT, FILL }
