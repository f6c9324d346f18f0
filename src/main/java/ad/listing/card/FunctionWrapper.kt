package ad.listing.card

import app.search.ui.OnLoginClickListener
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to [OnLoginClickListener]; two wrappers are equal when they wrap the same function.
 */
public class FunctionWrapper(public val function: Function0<*>) : OnLoginClickListener,
    FunctionAdapter {
  /**
   * Any OnLoginClickListener that is also a FunctionAdapter can match, not only wrappers.
   */
  public override fun equals(other: Any?): Boolean = if(other is OnLoginClickListener &&
      other is FunctionAdapter) function == other.getFunctionDelegate() else false

  /**
   * Matches equals, since equal wrappers share one function.
   */
  public override fun hashCode(): Int = function.hashCode()

  public override fun getFunctionDelegate(): Function<*> = function

  public override fun onLoginClick() {
    function()
  }
}
