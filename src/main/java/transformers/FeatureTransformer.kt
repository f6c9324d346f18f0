package transformers

/** Turns an ad's features into the rows of a features grid: the same as [transform.ValueTransformer]. */
typealias FeatureTransformer = transform.ValueTransformer
