package app.dispatch3

/**
 * Gives the owner of the view models that a screen depends on.
 */
fun interface ViewModelDependencyLambda : () -> Any?
