package it.mivenia.android.database

import android.net.Uri
import it.mivenia.android.domain.ServiceLocator

/** The root of the provider's URIs: the one above search, ad, user and the others. */
val ImmoContentProvider.Companion.ROOT_URI: Uri
    get() = Uri.parse("content://${ServiceLocator.getConfig().contentProviderAuthority}")
