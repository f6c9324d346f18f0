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

/**
 * Binding for a form with toolbar, scrolling content, chip group, radio group and title and
 * message inputs. stateView is a nested binding, not a View.
 */
public final class FeedbackFormBinding implements views.UiEvent {
  public final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final ChipGroup chipGroup;

  public final FormTextInputEditText messageInput;

  public final FormTextInputLayout messageLayout;

  public final FeedbackRadioTextGroup radioGroup;

  public final MultiViewBinding stateView;

  public final MaterialToolbar toolbar;

  public final FormTextInputEditText titleInput;

  public final FormTextInputLayout titleLayout;

  public final MaterialButton sendButton;

  public final LinearLayout optionsLayout;

  /**
   * Parameter order differs from field order, and the first parameter becomes sendButton. The two
   * LinearLayouts, two input fields and two input layouts can be swapped without a compile error,
   * so arguments must follow this parameter order exactly.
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
}
