package contact

import contactargs.ContactArgs

/** Told when the user asks to call the advertiser, or to see the advertiser's number. */
interface OnCallClickListener {
    fun onPhoneClick(args: ContactArgs)

    fun onShowPhoneClick(args: ContactArgs)
}
