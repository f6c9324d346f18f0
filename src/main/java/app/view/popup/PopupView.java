/*
 * Concrete popup that passes its context, two view groups and a listener straight to PopupBase
 * without adding behaviour of its own.
 */
package app.view.popup;

import popup.PopupBase;
import popup.PopupListener;

import android.content.Context;
import android.view.ViewGroup;

public final class PopupView extends PopupBase {
    public static final int DEFAULT_LEVEL = 0;

    public PopupView(Context ctx, ViewGroup agency, ViewGroup view, PopupListener titleId) {
        super(ctx, agency, view, titleId);
    }
}
