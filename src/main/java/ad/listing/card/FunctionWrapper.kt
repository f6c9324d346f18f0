package ad.listing.card

import app.search.ui.ChipMarkerExtra
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to [ChipMarkerExtra]; two wrappers are equal when they wrap the same function.
 */
public class FunctionWrapper(public val function: Function0<*>) : ChipMarkerExtra,
    FunctionAdapter {
  /**
   * Any ChipMarkerExtra that is also a FunctionAdapter can match, not only wrappers.
   */
  public override fun equals(other: Any?): Boolean = if(other is ChipMarkerExtra &&
      other is FunctionAdapter) function == other.getFunctionDelegate() else false

  /**
   * Matches equals, since equal wrappers share one function.
   */
  public override fun hashCode(): Int = function.hashCode()

  public override fun getFunctionDelegate(): Function<*> = function
}
