/*
 * Holds process-wide static state: one Store instance, a shared list, and an AdListArgs built with
 * 10.
 */
package app.context;

import store.Store;

import java.util.ArrayList;

public final class SharedCache implements Store {
    public static final SharedCache instance = new SharedCache();
    public static final ArrayList items = new ArrayList();
    public static final ads.AdListArgs cache = new ads.AdListArgs(10);
}
