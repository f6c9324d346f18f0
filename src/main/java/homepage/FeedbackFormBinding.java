/*
 * Binds the feedback form: a LinearLayout root with a toolbar, a scrollable content area with
 * title and message inputs, a chip group, a radio group, an options layout, a send button and a
 * state binding. bind looks up the twelve children by id in a fixed order, stops at the first one
 * missing with a NullPointerException naming it, and hands them to the constructor in that same
 * order. getRoot returns the root.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import binding.MultiViewBinding;
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import it.mivenia.android.R;

public final class FeedbackFormBinding implements views.UiEvent {
  public final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final ChipGroup chipGroup;

  public final FormTextInputEditText messageInput;

  public final FormTextInputLayout messageLayout;

  public final FeedbackRadioTextGroup radioGroup;

  /**
   * A nested binding built from the state_view child, not a View itself.
   */
  public final MultiViewBinding stateView;

  public final MaterialToolbar toolbar;

  public final FormTextInputEditText titleInput;

  public final FormTextInputLayout titleLayout;

  public final MaterialButton sendButton;

  public final LinearLayout optionsLayout;

  /**
   * The parameter order matches the ids array in bind, not the field order, so the two must change
   * together.
   */
  public FeedbackFormBinding(LinearLayout rootView, MaterialButton button, ChipGroup chipGroup,
      MultiViewBinding stateView, FormTextInputEditText messageInput,
      FormTextInputEditText titleInput, LinearLayout optionsLayout,
      FeedbackRadioTextGroup radioGroup, LinearLayout contentLayout, NestedScrollView scrollView,
      FormTextInputLayout messageLayout, FormTextInputLayout titleLayout,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.sendButton = button;
    this.chipGroup = chipGroup;
    this.stateView = stateView;
    this.messageInput = messageInput;
    this.titleInput = titleInput;
    this.optionsLayout = optionsLayout;
    this.radioGroup = radioGroup;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.messageLayout = messageLayout;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the children of an inflated feedback form; a missing one throws a NullPointerException
   * naming it. The state view is the form's privacy block (its sign-up link and consent box).
   */
  public static FeedbackFormBinding bind(View rootView) {
    // Position i here must line up with the cast of views[i] below: for example, views[2]
    // (state_view) is wrapped by MultiViewBinding, and views[11] is the toolbar.
    int[] ids = {R.id.send_button, R.id.chip_group, R.id.state_view, R.id.message_input,
        R.id.title_input, R.id.options_layout, R.id.radio_group, R.id.content_layout,
        R.id.scroll_view, R.id.message_layout, R.id.title_layout, R.id.toolbar};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Uses the platform's findViewById, which searches rootView and its descendants, rather than
      // the ListingHelper lookup the other binders use.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView itself must be a LinearLayout, or this cast throws ClassCastException once every
    // lookup has passed.
    return new FeedbackFormBinding((LinearLayout) rootView, (MaterialButton) views[0],
        (ChipGroup) views[1], MultiViewBinding.bindWithCheckBox(views[2]),
        (FormTextInputEditText) views[3], (FormTextInputEditText) views[4], (LinearLayout) views[5],
        (FeedbackRadioTextGroup) views[6], (LinearLayout) views[7], (NestedScrollView) views[8],
        (FormTextInputLayout) views[9], (FormTextInputLayout) views[10], (MaterialToolbar) views[11]);
  }
}
