package app.resources

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.appcompat.content.res.AppCompatResources

/** Reads the resources that styled attributes point at. */
object ResourceLookup {

    /**
     * The colour list at [index] of [attributes]: the resource it names, loaded with its themed
     * colours, or the value itself; null when the attribute is not set.
     */
    @JvmStatic
    fun colorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                AppCompatResources.getColorStateList(context, resourceId)?.let { return it }
            }
        }
        return attributes.getColorStateList(index)
    }
}
