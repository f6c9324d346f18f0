package node;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stands for Compose's ComposeUiNode.Companion (which Kotlin code outside Compose cannot see): the
 * factory of a layout's node and the setters of its modifier, measure policy, composition locals
 * and composite key hash.
 */
public final class NodeOperations {

    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();

    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();

    public static final Function2 setCompositionLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();

    private NodeOperations() {
    }
}
