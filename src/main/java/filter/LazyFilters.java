/*
 * Creates four LazyValue holders over SingletonProvider 11 to 14 at class load, and keeps only
 * those for 12 and 14.
 */
package filter;

import kotlin.LazyKt;

import app.locality.mapping.SingletonProvider;

import lazy.LazyValue;

public abstract class LazyFilters {
    public static final LazyValue firstLazy;
    public static final LazyValue secondLazy;

    static {
        new LazyValue(new SingletonProvider(11));
        firstLazy = new LazyValue(new SingletonProvider(12));
        new LazyValue(new SingletonProvider(13));
        secondLazy = new LazyValue(new SingletonProvider(14));
    }
}
