/*
 * Hands the runtime calls of compiled composables straight on to Compose; only mutableStateOf adds
 * a layer.
 */
package sync;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stands for the Compose runtime calls that compiled composables make: {@link #updateChangedFlags}
 * of a restarted group, CompositionLocalProvider ({@link #provide} and its other names), and
 * mutableStateOf, whose state the theme keeps as a {@link MutableColorState}.
 */
public final class StateKt {

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    @SuppressWarnings("unchecked")
    public static void provide(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value,
                (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed);
    }

    public static void provideContent(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        provide(value, content, composer, changed);
    }

    public static void provideValue(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        provide(value, content, composer, changed);
    }

    /** A state holding [value] that compares values by [policy]. */
    @SuppressWarnings("unchecked")
    public static MutableColorState mutableStateOf(Object value, SnapshotMutationPolicy<?> policy) {
        // Unlike Compose, which returns the snapshot state itself, this stub returns a new
        // MutableColorState wrapper whose reads and writes go to that state.
        MutableState<Object> state = SnapshotStateKt.mutableStateOf(value, (SnapshotMutationPolicy<Object>) policy);
        return new MutableColorState() {
            @Override
            public Object getValue() {
                return state.getValue();
            }

            @Override
            public void setValue(Object newValue) {
                state.setValue(newValue);
            }

            @Override
            public Object component1() {
                return state.component1();
            }

            @Override
            public kotlin.jvm.functions.Function1<Object, Unit> component2() {
                return state.component2();
            }
        };
    }

    private StateKt() {
    }
}
