package media

import android.content.Context
import app.helpers.AppUtils
import app.repository.RegistrationRepository
import app.startup.EmojiCompatLoader

/** The providers that the profile screens' view models are built with. */
object MediaProviders {

    /** The storage named [name] (the default one when null) that the profile editor keeps its picks in. */
    @JvmStatic
    fun imagePicker(context: Context, name: String?): EmojiCompatLoader = AppUtils.createCache(context, name)

    /**
     * The state of a registration being filled in, kept across its steps (the phone step among
     * them); the registration starts with nothing kept.
     */
    @JvmStatic
    fun phoneVerifier(@Suppress("UNUSED_PARAMETER") context: Context): RegistrationRepository = object : RegistrationRepository {}
}
