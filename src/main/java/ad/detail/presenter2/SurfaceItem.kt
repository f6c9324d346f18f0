/*
 * Section list item holding surface data, a title, an action label and its click action, always
 * typed ItemType.SURFACE with maxLines fixed at Int.MAX_VALUE. Equality compares surface data,
 * title, maxLines, action label and click action, while the hash reads only the titles' textResId
 * values, so titles that compare equal must share a textResId for the two to stay consistent.
 */
package ad.detail.presenter2

import clicks.ClickAction
import common.HashCombiner
import ad.surfaces.SurfaceData

class SurfaceItem(
    val surfaceData: SurfaceData,
    override val title: ResourceTitle,
    val actionLabel: ResourceTitle,
    val actionClickListener: ClickAction,
) : SectionItem(ItemType.SURFACE), TitledItem, LineLimitedItem {
    override val maxLines: Int = Int.MAX_VALUE

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SurfaceItem) {
            return false
        }
        if (surfaceData != other.surfaceData) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (maxLines != other.maxLines) {
            return false
        }
        if (actionLabel != other.actionLabel) {
            return false
        }
        if (actionClickListener != other.actionClickListener) {
            return false
        }
        return true
    }

    /**
     * Surface data's hash times 31 is mixed through HashCombiner with factor 31 with the title's
     * textResId, maxLines and the action label's textResId in turn, and the click action's hash is
     * added last.
     */
    override fun hashCode(): Int {
        val result = surfaceData.hashCode() * 31
        val withTitle = HashCombiner.combine(title.textResId, result, 31)
        val withMaxLines = HashCombiner.combine(maxLines, withTitle, 31)
        val withActionLabel = HashCombiner.combine(actionLabel.textResId, withMaxLines, 31)
        return actionClickListener.hashCode() + withActionLabel
    }

    override fun toString(): String =
        "Surface(surfaceData=$surfaceData, title=$title, maxLines=$maxLines, actionLabel=$actionLabel" +
            ", actionClickListener=$actionClickListener)"
}
