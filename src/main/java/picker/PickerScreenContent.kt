/*
 * Lays out a picker screen as a row of one or two list pickers, split by a vertical divider, above
 * a full-width confirm button. Each picker gets its own items, index holder and tap states. Each
 * also gets a callback that, when fired, passes the current saveTemplateTapped and secureTapped
 * values to totalAmountTapped. The confirm button is built from confirmAction with those same two
 * states, and errorActive is its label.
 */
package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.rx.SearchUiUtils
import app.search.proximity.ColorScheme
import sync.StateHolder
import ui.buttons.Buttons
import ui.theme.LocalThemeColors

@Composable
public fun PickerScreenContent(
    confirmAction: (Any?, Any?) -> Unit,
    locationEnabled: Boolean,
    locationItems: ColorScheme,
    saveTemplateActive: List<Any?>,
    selectedSaveTemplate: StateHolder,
    saveTemplateTapped: MutableState<Any?>,
    newTemplateName: MutableState<Any?>,
    minProxTapped: MutableState<Any?>,
    totalAmountTapped: (Any?, Any?) -> Unit,
    proximityPriceEnabled: Boolean,
    proximityPriceItems: ColorScheme,
    secureBioAddressActive: List<Any?>,
    selectedSecure: StateHolder,
    secureTapped: MutableState<Any?>,
    proximityTapped: MutableState<Any?>,
    maxProxTapped: MutableState<Any?>,
    errorActive: String,
    innerPadding: PaddingValues
) {
  Column(modifier = Modifier.padding(innerPadding).background(LocalThemeColors.current.background.value)) {
    // weight(1f) lets the row take all height left over after the button, so the button stays
    // pinned at the bottom.
    Row(modifier = Modifier.weight(1f)) {
      // Keyed only on totalAmountTapped. The callback reads the states when it fires, so their
      // latest values still reach it without being rebuilt.
      val selectedCallback: () -> Unit = remember(totalAmountTapped) { ItemsSelectedRefK(totalAmountTapped, saveTemplateTapped, secureTapped) }
      // The casts require selectedSaveTemplate to really be a MutableIntState and
      // saveTemplateActive to really be a List. When the second list is hidden, this 0.5 weight is
      // the only weight in the row, so it takes all the width beside the divider. With both lists
      // shown, 0.5 to 0.5 splits the width evenly.
      SearchUiUtils.ListPicker(locationItems, saveTemplateActive as List<Candidate>, selectedSaveTemplate as androidx.compose.runtime.MutableIntState, saveTemplateTapped as MutableState<Candidate?>, newTemplateName as MutableState<String>, minProxTapped as MutableState<Boolean>, selectedCallback, Modifier.weight(0.5f).testTag("picker_list_min"))
      Divider(modifier = Modifier.fillMaxHeight().width(1.dp), color = LocalThemeColors.current.divider.value)
      // The divider is drawn either way, but the second list appears only when
      // proximityPriceEnabled is true.
      if (proximityPriceEnabled) {
        val selectedCallback2: () -> Unit = remember(totalAmountTapped) { ItemsSelectedRefL(totalAmountTapped, saveTemplateTapped, secureTapped) }
        SearchUiUtils.ListPicker(proximityPriceItems, secureBioAddressActive as List<Candidate>, selectedSecure as androidx.compose.runtime.MutableIntState, secureTapped as MutableState<Candidate?>, proximityTapped as MutableState<String>, maxProxTapped as MutableState<Boolean>, selectedCallback2, Modifier.weight(0.5f).testTag("picker_list_max"))
      }
    }
    // Rebuilt only when confirmAction changes, and it uses the same two tap states as the list
    // callbacks.
    val confirmButton: () -> Unit = remember(confirmAction) { ConfirmClick(confirmAction, saveTemplateTapped, secureTapped, 0) }
    Buttons.LoadingButton(onClick = confirmButton, modifier = Modifier.fillMaxWidth().padding(8.dp), enabled = locationEnabled) {
      // For variant 0, ButtonContent casts errorActive to String and shows it as plain text.
      ButtonContent(0, errorActive)
    }
  }
}
