/*
 * Wraps the choice between two context-based results in a zero-argument function: kind 0 passes
 * the Context held in the authenticator's authRepository to CollectionUtils.forContext. Any other
 * kind opens the SharedPreferences file named by its analyticsOnce field. Both fields are read on
 * each invoke, not captured at construction.
 */
package app.zones.network;

import android.content.Context;

import app.session.SessionAuthenticator;

import storage.CollectionUtils;

import kotlin.jvm.functions.Function0;

public final class ContextFunction implements Function0 {
    public final int kind;
    public final SessionAuthenticator contextHolder;

    public ContextFunction(SessionAuthenticator sessionAuthenticator, int kind) {
        this.kind = kind;
        this.contextHolder = sessionAuthenticator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CollectionUtils.forContext((Context) this.contextHolder.authRepository);
            default:
                // Named shared preferences, private mode
                SessionAuthenticator sessionAuthenticator = this.contextHolder;
                // Any nonzero kind, negatives included, lands here, and a cast throws
                // ClassCastException if either field holds another type.
                return ((Context) sessionAuthenticator.authRepository).getSharedPreferences((String) sessionAuthenticator.analyticsOnce, Context.MODE_PRIVATE);
        }
    }
}
