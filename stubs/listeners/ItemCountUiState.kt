package listeners

/**
 * Stands for a completion listener of an AbstractResolvableFuture (its Listener, private to the
 * library).
 */
class ItemCountUiState
