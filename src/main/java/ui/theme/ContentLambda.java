/*
 * A restart lambda that renders ThemeHost.ThemedContent again with the enabled flag, content and
 * changed flags captured when it was built.
 */
package ui.theme;

import composables.ThemeHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentLambda implements Function2 {
    public final boolean enabled;
    public final ComposableLambda content;
    public final int changed;

    public ContentLambda(boolean z, ComposableLambda composableLambda, int i) {
        this.enabled = z;
        this.content = composableLambda;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Sets the lowest bit of the saved flags before passing them through updateChangedFlags.
        // The second invocation argument is not read.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableLambda composableLambda = this.content;
        ThemeHost.ThemedContent(this.enabled, composableLambda, composer, flags);
        return Unit.INSTANCE;
    }
}
