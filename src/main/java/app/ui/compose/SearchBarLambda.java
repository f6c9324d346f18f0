/*
 * Restart lambda for ActionBarHelper.searchBar: it holds one call's back handler, modifier, search
 * callback, content lambda and flags, and calls searchBar again with them when invoked with a
 * Composer.
 */
package app.ui.compose;

import appbar.ActionBarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import sync.StateKt;

public final class SearchBarLambda implements Function2 {
    public final Function0 onBack;
    public final Modifier modifier;
    public final Function1 onSearch;
    public final ComposableLambda content;
    public final int changedFlags;

    public SearchBarLambda(Function0 onBack, Modifier modifier, Function1 onSearch, ComposableLambda content, int changedFlags) {
        this.onBack = onBack;
        this.modifier = modifier;
        this.onSearch = onSearch;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The stored flags get bit 0 and pass through StateKt.updateChangedFlags; the second
        // argument is not read.
        int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
        Function2 composableLambda = this.content;
        ActionBarHelper.searchBar(onBack, modifier, onSearch, composableLambda, ((Composer) arg1), updatedFlags);
        return Unit.INSTANCE;
    }
}
