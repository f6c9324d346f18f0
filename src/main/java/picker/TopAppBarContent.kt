/*
 * Renders a RangeInputRow with two editable values: the title from titleState and the info from
 * valueState. Each value gets a ValueSetter for edits and an ActionLambda for its button. The
 * title action is built on owner and the info action on items. The shared states settled and
 * sourceState are passed to the two ActionLambdas in swapped positions.
 */
package picker

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rx.SearchUiUtils
import app.search.proximity.ColorScheme
import app.search.ui.ValueSetter
import scope.ScopeHolder

@Composable
public fun ColumnScope.TopAppBarContent(
    titleState: MutableState<String>,
    scopeHolder: ScopeHolder,
    owner: ColorScheme,
    actionState: MutableState<String>,
    onAction: (Any?, Any?) -> Unit,
    valueState: MutableState<String>,
    items: ColorScheme,
    selectedState: MutableState<Any?>,
    hasDialog: Boolean,
    dismissDurationMillis: Long?,
    settled: MutableState<Any?>,
    targetState: MutableState<Any?>,
    sourceState: MutableState<Any?>,
    rightState: MutableState<Any?>
) {
  // Reading value here subscribes this composable to titleState, so each edit recomposes the row
  // with the new text.
  val title = titleState.value
  // Built with no keys, so the setter stays bound to the titleState instance seen on first
  // composition.
  val titleUpdater: (String) -> Unit = remember { ValueSetter(titleState, 1) }
  val titleButtonClick: () -> Unit = remember(scopeHolder, owner, actionState, onAction) { ActionLambda(scopeHolder, owner, settled, titleState, targetState, actionState, onAction, sourceState, 0) }
  val info = valueState.value
  val infoUpdater: (String) -> Unit = remember { ValueSetter(valueState, 2) }
  val infoButtonClick: () -> Unit = remember(scopeHolder, items, selectedState, onAction) { ActionLambda(scopeHolder, items, sourceState, valueState, rightState, selectedState, onAction, settled, 1) }
  // Adds 8 dp of padding above the row and 5 dp below; dismissDurationMillis may be null and is
  // passed through as it is.
  SearchUiUtils.RangeInputRow(title, titleUpdater, titleButtonClick, info, infoUpdater, infoButtonClick, hasDialog, Modifier.padding(top = 8.dp, bottom = 5.dp), dismissDurationMillis)
}
