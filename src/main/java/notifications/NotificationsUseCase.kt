package notifications

/** The repository of the searches' notifications and geocoding, as the search editor builds it. */
typealias NotificationsUseCase = searches.SearchRepository
