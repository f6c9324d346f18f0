package conversion

import app.contact2.ContactFormModel
import app.item.AnalyticsEvent
import app.item.EntryPointEvent
import events.AdvertiserInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import user.tracking.EntryPoint

/**
 * A contact with an advertiser that the user completed: by the [contactForm] that was sent, or by
 * a call to [phone], of [contactType], to the advertiser [advertiserInfo]; the type names the
 * contact and the app's language, e.g. "contact_agency_el".
 */
data class ContactConversionEvent(
    val conversionLanguageCode: String,
    val contactForm: ContactFormModel?,
    val phone: Phone?,
    val advertiserInfo: AdvertiserInfo,
    val contactType: ContactType,
    override val entryPoint: EntryPoint?,
) : AnalyticsEvent(
    category = "Contact",
    action = "Conversion",
    type = "contact_${contactType.name.lowercase()}_$conversionLanguageCode",
    label = if (phone != null) "Call-${phone.number}" else "Form",
), EntryPointEvent
