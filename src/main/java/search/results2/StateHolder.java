/*
 * Wraps one SearchResultsFragment reference in a final field.
 */
package search.results2;

public final class StateHolder {
    public final SearchResultsFragment state;

    public StateHolder(SearchResultsFragment state) {
        this.state = state;
    }
}
