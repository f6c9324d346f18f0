/*
 * Compose content lambda whose invoke draws one of two screens, chosen by kind; owner, argument
 * and extra hold the values that screen captures. Kind 0 remembers a MutableState seeded from
 * packIntPair(0, 0), a ProviderFunction over that state and a SwitchLambda over the TouchImageView
 * owner, then passes them with a coil ImageRequest and the extra callback to
 * ActionBarHelper.ActionBar. Any other kind reads PickerUiState from the extra MutableState and
 * calls SearchUiUtils.SelectionDialog with remembered handlers bound to the fragment's view model.
 * Both branches return Unit.
 */
package app.search.ui;

import ad.detail.action.PairEventHandler;
import app.account.SwitchLambda;
import app.helpers2.CommonUtils;
import app.locality.mapping.ProviderFunction;
import app.rx.SearchUiUtils;
import it.mivenia.android.widget.TouchImageView;
import it.mivenia.android.widget.picker.model.PickerElement;
import picker.PickerUiState;
import picker.PickerViewModel2;
import picker.SecondaryPickerFragment;
import widget.ActionBarHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class PickerContent implements Function2 {
    public final Object owner;
    public final Object argument;
    /**
     * Picks the branch in invoke: 0 for ActionBar content, any other value for SelectionDialog.
     * owner, argument and extra are cast to different types in each branch, so they must match the
     * kind.
     */
    public final int kind;
    public final Object extra;

    public PickerContent(Object owner, Object argument, Object extra, int i) {
        this.kind = i;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // When the low two bits of the changed flags equal 2 and the composer reports
                // skipping, nothing is emitted again. For example, changed 6 (binary 110) gives 2
                // and may skip, while changed 3 never skips.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Each start/endReplaceGroup pair has its own key and wraps one remembered
                    // value, so the slot table sees the same group layout on every recomposition.
                    // The calls must stay paired and in this order.
                    composer.startReplaceGroup(876037719);
                    Object rememberedValue = composer.rememberedValue();
                    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // Created only when the slot still holds Composer's empty marker, that is, on
                    // first composition. Later recompositions reuse the same MutableState, so its
                    // value survives.
                    if (rememberedValue == empty) {
                        // With structural equality, writing a value equal to the current one does
                        // not trigger recomposition.
                        rememberedValue = S.d_2.w(Y0.j_2.a(CommonUtils.packIntPair(0, 0)), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(rememberedValue);
                    }
                    androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) rememberedValue;
                    composer.endReplaceGroup();
                    androidx.compose.ui.Modifier applyLayerColor = SearchUiUtils.applyLayerColor(e0.l.a, l0.I_2.a);
                    composer.startReplaceGroup(876043386);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new ProviderFunction(mutableState, 4);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(876045425);
                    TouchImageView imageView = (TouchImageView) this.owner;
                    boolean imageViewChanged = composer.changedInstance(imageView);
                    Object rememberedValue3 = composer.rememberedValue();
                    // Rebuilt whenever a different TouchImageView instance arrives, so the lambda
                    // never holds an old view; otherwise the remembered one is reused.
                    if (imageViewChanged || rememberedValue3 == empty) {
                        rememberedValue3 = new SwitchLambda(imageView, 6);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    Function1 function1 = (Function1) rememberedValue3;
                    composer.endReplaceGroup();
                    // ComposeContentLambda captures the ImageRequest, the extra callback and the
                    // same remembered mutableState that function0 was built over, so the content
                    // and the action bar share that state.
                    ActionBarHelper.ActionBar(function0, applyLayerColor, function1, a0.b_2.c(119820025, new ComposeContentLambda((coil.request.ImageRequest) this.argument, (Function1) this.extra, mutableState, 0), composer), composer, 3126);
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // In this branch extra must hold a MutableState of PickerUiState. Each
                    // getValue inside composition records a read, so a new UI state recomposes
                    // this content.
                    androidx.compose.runtime.State stateFlow = (androidx.compose.runtime.MutableState) this.extra;
                    List list = ((PickerUiState) stateFlow.getValue()).primary.items;
                    List list2 = ((PickerUiState) stateFlow.getValue()).secondary.items;
                    PickerElement choiceItem = ((PickerUiState) stateFlow.getValue()).primary.selected;
                    PickerElement choiceItem2 = ((PickerUiState) stateFlow.getValue()).secondary.selected;
                    String title = ((PickerUiState) stateFlow.getValue()).title;
                    SecondaryPickerFragment fragment = (SecondaryPickerFragment) this.owner;
                    PickerViewModel2 viewModel = fragment.getViewModel();
                    composer2.startReplaceGroup(930878542);
                    boolean viewModelChanged = composer2.changedInstance(viewModel);
                    Object rememberedValue4 = composer2.rememberedValue();
                    Object empty2 = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // Keyed on the view model instance, so a new view model rebuilds the
                    // onItemsSelected handler and selections never reach an old one.
                    if (viewModelChanged || rememberedValue4 == empty2) {
                        rememberedValue4 = new PairEventHandler(2, viewModel, PickerViewModel2.class, "onItemsSelected", "onItemsSelected(Lit/mivenia/android/widget/picker/model/PickerElement;Lit/mivenia/android/widget/picker/model/PickerElement;)V", 0, 1);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    KFunction kFunction = (KFunction) rememberedValue4;
                    composer2.endReplaceGroup();
                    // getViewModel is called again for the confirm handler and checked on its own,
                    // so each handler tracks the view model instance it was built from.
                    PickerViewModel2 viewModel2 = fragment.getViewModel();
                    composer2.startReplaceGroup(930880749);
                    boolean viewModel2Changed = composer2.changedInstance(viewModel2);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (viewModel2Changed || rememberedValue5 == empty2) {
                        rememberedValue5 = new PairEventHandler(2, viewModel2, PickerViewModel2.class, "onConfirmClick", "onConfirmClick(Lit/mivenia/android/widget/picker/model/PickerElement;Lit/mivenia/android/widget/picker/model/PickerElement;)V", 0, 2);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    KFunction kFunction2 = (KFunction) rememberedValue5;
                    composer2.endReplaceGroup();
                    boolean enabled = ((PickerUiState) stateFlow.getValue()).enabled;
                    boolean visible = ((PickerUiState) stateFlow.getValue()).visible;
                    composer2.startReplaceGroup(930875434);
                    boolean fragmentChanged = composer2.changedInstance(fragment);
                    Object rememberedValue6 = composer2.rememberedValue();
                    // Remembered per fragment instance and rebuilt only when the fragment changes.
                    if (fragmentChanged || rememberedValue6 == empty2) {
                        rememberedValue6 = new ProviderFunction(fragment, 10);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    Function0 function02 = (Function0) rememberedValue6;
                    composer2.endReplaceGroup();
                    Long delay = 13L;
                    SearchUiUtils.SelectionDialog(title, function02, list, list2, choiceItem, choiceItem2, (Function2) kFunction, (Function2) kFunction2, (String) this.argument, enabled, visible, delay, composer2, 0, 48, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
