/*
 * Sorts locality suggestions by their city's order field, highest first, because o2's value is
 * compared against o's.
 */
package app.locality.search;

import kotlin.comparisons.ComparisonsKt;

import it.mivenia.android.geo.city.domain.model.City;
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion;

import java.util.Comparator;

public final class CitySuggestionComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        City city = ((LocalitySearchSuggestion) o2).getCity();
        Integer order = city != null ? Integer.valueOf(city.getOrderField()) : null;
        City city2 = ((LocalitySearchSuggestion) o).getCity();
        // compareValues ranks null lowest, so suggestions with orders 5, 3 and no city end up as
        // 5, 3, then the cityless one.
        return ComparisonsKt.compareValues(order, city2 != null ? Integer.valueOf(city2.getOrderField()) : null);
    }
}
