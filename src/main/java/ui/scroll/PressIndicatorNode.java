/*
 * Compose draw node that shows interaction by painting a translucent overlay of the default color
 * over its content. Pressed gives alpha 0.3; hovered or focused, if not pressed, gives 0.1;
 * otherwise nothing is painted. onAttach launches a coroutine in the node's scope with a
 * MessagesFragment built on this node.
 */
package ui.scroll;

import coroutines.CoroutineLauncher;
import drawscope.DrawScope;
import graphics.Color2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DrawModifierNode;

public final class PressIndicatorNode extends androidx.compose.ui.a_2 implements DrawModifierNode {
    public boolean focused;
    public boolean hovered;
    public final InteractionSource interactionSource;
    public boolean pressed;

    public PressIndicatorNode(InteractionSource interactionSource) {
        this.interactionSource = interactionSource;
    }

    @Override
    public final void draw(ContentDrawScope scope) {
        // Content is drawn first so the overlay lies on top of it, and pressed wins over hover and
        // focus.
        scope.drawContent();
        if (this.pressed) {
            DrawScope.drawRect(Color2.withAlpha(0.3f, Color2.DEFAULT_COLOR), DrawScope.getSize(scope), scope);
        } else if (this.hovered || this.focused) {
            DrawScope.drawRect(Color2.withAlpha(0.1f, Color2.DEFAULT_COLOR), DrawScope.getSize(scope), scope);
        }
    }

    @Override
    public final void onAttach() {
        CoroutineLauncher.launch(getCoroutineScope(), null, null, new MessagesFragment(this), 3);
    }
}
