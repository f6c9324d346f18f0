/*
 * Holds the date shown as the ad's last update in its section.
 */
package ad.detail.presenter2

import java.util.Date

data class LastUpdateSection(
    val date: Date,
) : AdSectionSpec(type = ItemType.LAST_UPDATE) {

    override fun toString(): String = "LastUpdate(date=$date)"
}
