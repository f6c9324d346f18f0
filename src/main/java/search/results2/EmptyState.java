package search.results2;

/**
 * Final class with no fields or methods; instances differ only by identity.
 */
public final class EmptyState {
}
