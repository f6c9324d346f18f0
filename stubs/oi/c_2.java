package oi;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stands for the body of Compose's Updater.set that compiled layouts share for the composite key
 * hash: {@link #t} remembers the value and applies it to the node through the setter.
 */
public final class c_2 {

    public static void t(int remembered, Composer composer, int value, Function2<ComposeUiNode, Integer, Unit> setter) {
        composer.updateRememberedValue(remembered);
        composer.apply(value, setter);
    }

    private c_2() {
    }
}
