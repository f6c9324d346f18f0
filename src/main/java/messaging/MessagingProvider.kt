package messaging

import android.content.ContentResolver
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.messaging.data.model.MessagingDataSource
import k.ApiClient
import config.AppConfig
import messaging.repository.MessagingRepository
import app.messaging2.MessagingApi
import app.common.util.CountryCodes

/**
 * MessagingRepository's provider.
 */
internal object MessagingProvider {

    /**
     * Built on first access and then reused, so every getService caller gets the same instance.
     * Kotlin's lazy synchronizes initialization by default.
     */
    @get:JvmName("serviceValue")
    private val service: MessagingApi by lazy { MessagingDataSource().service }

    /**
     * Provides the lazily created service binding for Messaging endpoints.
     *
     * @see MessagingDataSource
     */
    fun getService(): MessagingApi = service

    /** The same as [getService], as the main screen asks for it. */
    fun get(): MessagingApi = service

    /**
     * Instantiates a new [MessagingRepository] data source that will retrieve data from network.
     *
     * @param messagingApiWrapper API Wrapper.
     */
    fun createFromWrapper(
        messagingApiWrapper: ApiClient,
    ): MessagingRepository = MessagingRepository(
        messagingApiWrapper = messagingApiWrapper,
        countryCodes = CountryCodes,
        contentResolver = ServiceLocator.application.contentResolver,
        appConfig = AppConfig(),
    )

    /**
     * Instantiates a new [MessagingRepository] data source that will retrieve data from network.
     *
     * @param messagingService Service endpoints.
     */
    fun createFromService(
        messagingService: MessagingApi,
    ): MessagingRepository = MessagingRepository(
        messagingApiWrapper = ApiClient(messagingService),
        countryCodes = CountryCodes,
        contentResolver = ServiceLocator.application.contentResolver,
        appConfig = AppConfig(),
    )
}
