package S;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stands for the Compose runtime calls that compiled composables make: {@link #a} is
 * CompositionLocalProvider, {@link #B} the Updater's set of a node property, which writes the value
 * on insertion or when it differs from the remembered one, and {@link #w} is mutableStateOf.
 */
public final class d_2 {

    @SuppressWarnings("unchecked")
    public static void a(ProvidedValue<?> value, Function2<?, ?, ?> content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value,
                (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed);
    }

    public static <T, V> void B(Composer composer, V value, Function2<? super T, ? super V, Unit> block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static <T> MutableState<T> w(T value, SnapshotMutationPolicy<T> policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    private d_2() {
    }
}
