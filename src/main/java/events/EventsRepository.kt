package events

/** Counts the results of a search, over the app's data source. */
typealias EventsRepository = usecase.SearchCountUseCase
