package app.config.defaults;

import app.locality.mapping.SingletonProvider;

import kotlin.LazyKt;

/**
 * Loading this class builds a SingletonProvider with argument 3, once.
 */
public abstract class Defaults {
    public static final int DEFAULT_INDEX = 0;

    static {
        // The lazy holder is created here but not kept.
        LazyKt.lazy(new SingletonProvider(3));
    }
}
