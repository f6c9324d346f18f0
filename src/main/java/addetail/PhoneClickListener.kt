package addetail

import D6.PhoneClickContext
import contactinfo.ContactInfoData
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** Receives the clicks on an advertiser's phone in an ad's detail. */
interface PhoneClickListener {

    /** [isCall] tells a call from a request to show the number. */
    fun onPhoneClick(phone: Phone, isCall: Boolean, contactInfo: ContactInfoData?)

    companion object {

        /**
         * The tracking client, if any, records the click first; then a call dials the number and
         * any other click shows it.
         */
        @JvmStatic
        fun handlePhoneClick(click: PhoneClickContext, phone: Phone, isCall: Boolean) {
            click.d?.trackPhoneClick(phone, isCall)
            if (isCall) {
                click.a.callPhone(phone)
            } else {
                click.a.showPhone(phone)
            }
        }
    }
}
