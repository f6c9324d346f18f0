package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Stands for Compose runtime's rememberComposableLambda as compiled Java code calls it: {@link
 * #create} gives the tracked composable lambda of the block that the composer keeps under its key.
 */
public final class ComposableLambdas {

    public static ComposableLambda create(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    private ComposableLambdas() {
    }
}
