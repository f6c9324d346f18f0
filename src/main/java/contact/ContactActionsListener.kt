package contact

import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** Receives the clicks on the contact actions of an advertiser ([ContactActionsView]). */
interface ContactActionsListener {

    /** The main button, which opens and closes the actions. */
    fun onContactButtonClick()

    fun onCallAgencyClick()

    /** The action that writes to the advertiser. */
    fun onCallAdvertiser()

    fun onPhoneSelected(phone: Phone)

    /** The actions opened or closed. */
    fun onMenuOpenedChanged()
}
