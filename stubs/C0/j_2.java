package C0;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stands for Compose UI's ComposeUiNode.Companion: the factory of a layout's node ({@link #b}) and
 * the setters of its modifier ({@link #c}), composition locals ({@link #d}), measure policy
 * ({@link #e}) and composite key hash ({@link #f}), as the compiled layouts of the code use them.
 */
public final class j_2 {

    public static final Function0<ComposeUiNode> b = ComposeUiNode.Companion.getConstructor();

    public static final Function2<ComposeUiNode, Modifier, Unit> c = ComposeUiNode.Companion.getSetModifier();

    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> d =
            ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> e = ComposeUiNode.Companion.getSetMeasurePolicy();

    public static final Function2<ComposeUiNode, Integer, Unit> f = ComposeUiNode.Companion.getSetCompositeKeyHash();

    private j_2() {
    }
}
