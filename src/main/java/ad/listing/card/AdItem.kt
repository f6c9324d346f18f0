/*
 * Wraps one AdUiModel as a list item; equality, hash code and text all derive only from that
 * model.
 */
package ad.listing.card

import app.ad.model.AdUiModel

public class AdItem(public val model: AdUiModel) : ListItem {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdItem) return false
    if (model != other.model) return false
    return true
  }

  public override fun hashCode(): Int = model.hashCode()

  public override fun toString(): String = "Ad(model=${model})"
}
