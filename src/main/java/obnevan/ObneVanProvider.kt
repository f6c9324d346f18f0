package obnevan

import app.login.createIntent
import it.mivenia.android.profile.login.LoginActivity
import user.tracking.EntryPoint

/**
 * Lazies and the login action of the agency screen [fragment], by [kind]: 0 the login prompt of
 * the ad list, which opens the login screen; 1 to 4 are lazies that the fragment creates and never
 * reads, so nothing runs for them.
 */
class ObneVanProvider(private val fragment: ObneVanFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        if (kind == 0) {
            fragment.startActivity(LoginActivity.createIntent(fragment.requireActivity(), 0, EntryPoint.ObneVan))
        }
    }
}
