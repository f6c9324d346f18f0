/*
 * Wraps a list of area agencies, which may contain nulls, as one list item; two listings are equal
 * when their lists hold equal elements in the same order.
 */
package ad.listing.card

import areaagency.AreaAgencyItem as AreaAgency

public class AreaAgencyListing(public val areaAgencies: List<AreaAgency?>) : ListItem {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AreaAgencyListing) return false
    if (areaAgencies != other.areaAgencies) return false
    return true
  }

  public override fun hashCode(): Int = areaAgencies.hashCode()

  public override fun toString(): String = "InfraListing(areaAgencies=${areaAgencies})"
}
