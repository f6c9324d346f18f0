package ui.theme;

import app.locality.mapping.SingletonProvider;

import sync.CompositionLocal;

public abstract class ShapeLocals {
    /**
     * Created once at class load and shared by every reader of this local.
     */
    public static final CompositionLocal LOCAL = new CompositionLocal(new SingletonProvider(19));
}
