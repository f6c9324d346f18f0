package ad.detail.presenter2

/** Where the property lies, as the ad words it ([data]). */
data class AddressSection(val data: String) : AdSectionSpec(ItemType.ADDRESS)
