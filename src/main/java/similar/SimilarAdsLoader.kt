package similar

/** Loads the ads similar to an ad: the same task as [app.sync2.RepositoryActionTask]. */
typealias SimilarAdsLoader = app.sync2.RepositoryActionTask<Any?>
