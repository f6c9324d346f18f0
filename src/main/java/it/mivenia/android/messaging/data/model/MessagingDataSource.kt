package it.mivenia.android.messaging.data.model

import app.common.util.NetworkUtils
import app.di.ServiceFactory
import app.messaging2.MessagingApi
import it.mivenia.android.domain.ServiceLocator

/**
 * Builds, when first asked, what the messaging and session code needs: [kind] 1 gives the pattern
 * of YouTube video links (group 1 is the video's id), 13 the profile loader that renews the
 * session's tokens, and any other kind the messaging web service ([service]).
 */
class MessagingDataSource(private val kind: Int) : () -> Any? {

    constructor() : this(0)

    /** The messaging web service, on the REST client of the legacy web service. */
    val service: MessagingApi by lazy { NetworkUtils.getApiRetrofit().create(MessagingApi::class.java) }

    override fun invoke(): Any? = when (kind) {
        1 -> Regex("(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([A-Za-z0-9_-]{11})")
        13 -> ServiceFactory(ServiceLocator.application, 3).invoke()
        else -> service
    }
}
