package locationmapping

import android.content.Context
import app.common.ComponentHolder
import it.mivenia.android.domain.ServiceLocator
import providers.ProviderOptions

/** Builds the address search's repository. */
object LocalityProviders {

    /** The address repository of the screen in [context]: the device's geocoder, with the app's flags. */
    @JvmStatic
    fun create(context: Context, options: ProviderOptions): ComponentHolder =
        ComponentHolder(GeocoderAddressSource(context.applicationContext, options.maxResults), ServiceLocator.getAppFlagsProvider())
}
