// Stands for Coil's DecodeUtils.computeSizeMultiplier, minified in the code.
package decode

import sizing.ScaleMode

object SizeMath {

    /**
     * The factor that scales a [srcWidth] x [srcHeight] image to [dstWidth] x [dstHeight]: the
     * smaller of the two side ratios to fit, the larger to fill.
     */
    @JvmStatic
    fun multiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleMode): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return when (scale) {
            ScaleMode.FIT -> minOf(widthPercent, heightPercent)
            ScaleMode.FILL -> maxOf(widthPercent, heightPercent)
        }
    }
}
