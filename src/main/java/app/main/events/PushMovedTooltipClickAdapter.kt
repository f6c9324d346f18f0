/*
 * Adapts MainPresenter.onPushMovedTooltipActionClick to TooltipActionListener, so onAction simply
 * calls that bound method.
 */
package app.main.events

import app.presentation.MainPresenter
import app.ui.tooltip.TooltipActionListener
import kotlin.jvm.internal.FunctionAdapter

internal class PushMovedTooltipClickAdapter(private val handler: MainPresenter) : TooltipActionListener,
    FunctionAdapter {
    private val function = handler::onPushMovedTooltipActionClick

    override fun getFunctionDelegate(): Function<*> = function

    override fun onAction() {
        function.invoke()
    }

    /**
     * Bound references are equal when both receiver and method match, so two adapters built on the
     * same presenter compare equal.
     */
    override fun equals(other: Any?) = other is TooltipActionListener && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
