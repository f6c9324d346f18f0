package privacy

/** Run once the consent preferences close: the privacy settings screen goes back. */
class PrivacySettingsCallback(private val fragment: PrivacySettingsFragment, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
