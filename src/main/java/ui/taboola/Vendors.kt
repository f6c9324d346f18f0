package ui.taboola

// The vendors of the consent notice that the app passes consent on to, by their Didomi ids (see
// app.consent.DidomiWrapper.vendorFor).

/** Google. */
object GoogleVendor : AdSource() {
    override fun toString(): String = "Google"
}

/** Google Analytics. */
object GoogleAnalyticsVendor : AdSource() {
    override fun toString(): String = "Google Analytics"
}

/** Facebook. */
object FacebookVendor : AdSource() {
    override fun toString(): String = "Facebook"
}

/** LinkedIn. */
object LinkedInVendor : AdSource() {
    override fun toString(): String = "LinkedIn"
}

/** Microsoft. */
object MicrosoftVendor : AdSource() {
    override fun toString(): String = "Microsoft"
}

/** Pinterest. */
object PinterestVendor : AdSource() {
    override fun toString(): String = "Pinterest"
}

/** Reddit. */
object RedditVendor : AdSource() {
    override fun toString(): String = "Reddit"
}

/** Snap. */
object SnapVendor : AdSource() {
    override fun toString(): String = "Snap"
}

/** TikTok. */
object TikTokVendor : AdSource() {
    override fun toString(): String = "TikTok"
}

/** Trovit. */
object TrovitVendor : AdSource() {
    override fun toString(): String = "Trovit"
}

/** Twitter. */
object TwitterVendor : AdSource() {
    override fun toString(): String = "Twitter"
}

/** IAB vendor 16. */
object Vendor16 : AdSource() {
    override fun toString(): String = "IAB vendor 16"
}

/** IAB vendor 42. */
object Vendor42 : AdSource() {
    override fun toString(): String = "IAB vendor 42"
}

/** IAB vendor 91. */
object Vendor91 : AdSource() {
    override fun toString(): String = "IAB vendor 91"
}

/** IAB vendor 132. */
object Vendor132 : AdSource() {
    override fun toString(): String = "IAB vendor 132"
}

/** IAB vendor 164. */
object Vendor164 : AdSource() {
    override fun toString(): String = "IAB vendor 164"
}

/** IAB vendor 793. */
object Vendor793 : AdSource() {
    override fun toString(): String = "IAB vendor 793"
}
