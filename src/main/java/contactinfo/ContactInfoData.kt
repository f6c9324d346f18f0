package contactinfo

/** The contact side of an ad that its tracking events carry: the id of the contacted ad. */
data class ContactInfoData(val adId: String)
