package a0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Stands for the Compose runtime's ComposableLambdaKt as compiled composables call it:
 * {@link #c} remembers the composable lambda of the key in the composer and gives it the current
 * block, as rememberComposableLambda does for a tracked lambda.
 */
public final class b_2 {

    public static ComposableLambda c(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    private b_2() {
    }
}
