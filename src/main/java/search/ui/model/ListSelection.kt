/*
 * Pairs a list ad model with its position. The position is reported as priority and the model as
 * style config, and both fields decide equality.
 */
package search.ui.model

import app.ad.model.AdUiModel
import app.util.AppUtils

class ListSelection(
    val model: AdUiModel,
    val index: Int,
) : AppUtils() {

    override val priority: Int
        get() = index

    override val styleConfig: AdUiModel
        get() = model

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type is rejected, so a CarouselSelection with the same model and index is
        // never equal to this one.
        if (other !is ListSelection) return false

        if (model != other.model) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // A model hash of 5 with index 2 gives 31*5+2 = 157.
        result = 31 * result + index.hashCode()
        return result
    }

    override fun toString(): String {
        return "FromList(model=$model, index=$index)"
    }
}
