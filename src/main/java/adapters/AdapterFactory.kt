package adapters

/** The repository of the searches that the results screen works with: [repository.SearchRepository]. */
typealias AdapterFactory = repository.SearchRepository
