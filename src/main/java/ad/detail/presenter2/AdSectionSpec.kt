package ad.detail.presenter2

/**
 * A section of the ad detail: what it shows, of which [type]. The type is also the section's
 * [id]: the screen matches the sections it shows to their views by it.
 */
abstract class AdSectionSpec(val type: ItemType) {

    val id: ItemType
        get() = type
}
