package ui.scroll;

import coroutines.CoroutineLauncher;
import app.drawing2.DrawScope;
import graphics.Colors;
import interaction.InteractionSource;
import node.DrawNode;
import node.NodeDrawScope;

public final class PressIndicatorNode extends androidx.compose.ui.a_2 implements DrawNode {
    public boolean focused;
    public boolean hovered;
    public final InteractionSource interactionSource;
    public boolean pressed;

    public PressIndicatorNode(InteractionSource interactionSource) {
        this.interactionSource = interactionSource;
    }

    @Override
    public final void draw(NodeDrawScope scope) {
        // Content is drawn first so the overlay sits on top of it. Pressed takes priority over
        // hover or focus, at 0.3 alpha against 0.1.
        scope.drawContent();
        if (this.pressed) {
            DrawScope.drawRect(0.0f, 122, Colors.withAlpha(0.3f, Colors.DEFAULT_COLOR), scope.canvasScope.getSize(), scope);
        } else if (this.hovered || this.focused) {
            DrawScope.drawRect(0.0f, 122, Colors.withAlpha(0.1f, Colors.DEFAULT_COLOR), scope.canvasScope.getSize(), scope);
        }
    }

    @Override
    public final void p0() {
        CoroutineLauncher.launch(l0(), null, null, new MessagesFragment(this, null), 3);
    }
}
