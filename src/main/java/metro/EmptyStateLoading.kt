package metro

/** No station picked yet. */
data object EmptyStateLoading
