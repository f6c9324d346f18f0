/*
 * Stateless ReferrerHandler with one shared INSTANCE and no members of its own.
 */
package app.crash.init;

import app.referrer.ReferrerHandler;

public final class EmptyHandler implements ReferrerHandler {
    public static final EmptyHandler INSTANCE = new EmptyHandler();
}
