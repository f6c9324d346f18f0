// Stands in for Compose runtime's ComposableLambdaKt (androidx.compose.runtime.internal) under the
// name that the minified code gave it, and hands on to it.
package composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {

    /**
     * The tracked composable lambda of block, kept in composer under key, so that the same
     * instance comes back at each recomposition.
     */
    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.composableLambda(composer, key, true, block);
    }

    private ComposableLambdas() {
    }
}
