package app.consent

import ui.taboola.AdSource

/**
 * Passes the user's consent for a vendor on to that vendor's SDK: kind 0 is the setter of this
 * flavour of the app, whose vendors take no consent call ([LabelFunction] kind 0).
 */
class VendorConsentCallback(private val kind: Int) : (AdSource, Boolean) -> Unit {

    override fun invoke(vendor: AdSource, consented: Boolean) {
        LabelFunction(kind).invoke(vendor, consented)
    }
}
