package transformers

/** Words an ad's key features for its detail lists: the same as [transform.ValueFormatter]. */
typealias FeatureMapper = transform.ValueFormatter
