/*
 * One-argument function that casts its argument to String and passes it, together with the held
 * Context, to AppUtils.buildStorage, returning that result. Both mode branches end in the same
 * call.
 */
package app.presentation;

import android.content.Context;

import app.helpers.AppUtils;

import it.mivenia.android.presentation.BaseApplication;

import kotlin.jvm.functions.Function1;

public final class ContextStringMapper implements Function1 {
    public final Context context;
    public final int mode;

    public ContextStringMapper(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                int appStable = BaseApplication.stable;
                // A non-String argument throws ClassCastException here, while null passes the cast
                // unchanged.
                return AppUtils.buildStorage(this.context, (String) obj);
            default:
                return AppUtils.buildStorage(this.context, (String) obj);
        }
    }
}
