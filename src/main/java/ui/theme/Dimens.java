package ui.theme;

import app.locality.mapping.SingletonProvider;

import sync.CompositionLocal;

public abstract class Dimens {
    /**
     * Raw floats with no unit attached, in ascending size up to RADIUS_ROUNDED at 100.
     */
    public static final float RADIUS_SMALL = 4;
    public static final float RADIUS_MEDIUM = 8;
    public static final float RADIUS_LARGE = 16;
    public static final float RADIUS_ROUNDED = 100;
    public static final CompositionLocal LOCAL = new CompositionLocal(new SingletonProvider(20));
}
