package filter;

import kotlin.LazyKt;

import app.locality.mapping.SingletonProvider;

import lazy.LazyValue;

public abstract class LazyFilters {
    public static final LazyValue firstLazy;
    public static final LazyValue secondLazy;

    static {
        // Providers 11 and 13 are wrapped, but their lazy values are discarded.
        LazyKt.a(new SingletonProvider(11));
        firstLazy = LazyKt.a(new SingletonProvider(12));
        LazyKt.a(new SingletonProvider(13));
        secondLazy = LazyKt.a(new SingletonProvider(14));
    }
}
