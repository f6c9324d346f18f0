/*
 * Shared static defaults created once at class load: an empty FilterQueryFunction, the Kotlin
 * empty list, two MultiTypeHolder instances over LabelFunction 9 and 11, LabelFunction 10, and
 * MultiAdsFunction 20.
 */
package filter;

import kotlin.collections.EmptyList;

import app.adapters.MultiTypeHolder;
import app.booking.ui.MultiAdsFunction;
import app.consent.LabelFunction;

public abstract class DefaultKeys {
    public static final FilterQueryFunction emptyConfig = new FilterQueryFunction(0);
    public static final EmptyList emptyList = EmptyList.INSTANCE;
    public static final MultiTypeHolder primaryFilter = new MultiTypeHolder(new LabelFunction(9), 21);
    public static final LabelFunction factory = new LabelFunction(10);
    public static final MultiTypeHolder secondaryFilter = new MultiTypeHolder(new LabelFunction(11), 21);
    public static final MultiAdsFunction sorter = new MultiAdsFunction(20);
}
