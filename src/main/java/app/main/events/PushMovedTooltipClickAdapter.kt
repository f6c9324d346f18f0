package app.main.events

import app.presentation.MainPresenter
import app.ui.tooltip.TooltipActionListener
import kotlin.jvm.internal.FunctionAdapter

internal class PushMovedTooltipClickAdapter(private val handler: MainPresenter) : TooltipActionListener,
    FunctionAdapter {
    override val functionDelegate = handler::onPushMovedTooltipActionClick

    override fun onAction() {
        functionDelegate.invoke()
    }

    /**
     * Adapters are equal when their bound references are, so two adapters bound to the same
     * presenter compare equal; hashCode follows the same rule.
     */
    override fun equals(other: Any?) = other is TooltipActionListener && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
