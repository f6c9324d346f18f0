package usecase

/** Decides whether a search can be an active search, from the surface of its area. */
typealias ActiveSearchUseCase = search.area.SearchAreaCalculator
