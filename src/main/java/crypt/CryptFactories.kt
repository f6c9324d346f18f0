package crypt

import android.content.Context
import app.helpers.AppUtils
import filter.FiltersRuntimeEnvironment

/** Opens the filters engines that the searches are read with. */
object CryptFactories {

    /**
     * A filters engine of the storage named [version]; the caller closes it once done. [context] is
     * a holder's context, which the holders of the sync always have.
     */
    @JvmStatic
    fun create(context: Context?, version: String?): FiltersRuntimeEnvironment =
        AppUtils.createStorageFor(requireNotNull(context), version)
}
