/*
 * Holds the views of the ad error report form: title, message and contact inputs, each with its
 * FormTextInputLayout, plus an error type picker, a state binding, a scroll view and a toolbar,
 * all under a RelativeLayout root. Nothing here looks views up; the constructor stores what it is
 * given, and getRoot returns the root.
 */
package homepage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

import binding.MultiViewBinding;
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;

public final class AdErrorReportFormBinding implements views.UiEvent {
  public final RelativeLayout rootView;

  public final FormTextInputEditText contactInput;

  public final FormTextInputLayout contactLayout;

  public final AdErrorTypePicker errorTypePicker;

  /**
   * A nested binding, not a View, so its views are reached through it rather than cast from here.
   */
  public final MultiViewBinding stateView;

  public final FormTextInputEditText messageInput;

  public final NestedScrollView scrollView;

  public final MaterialToolbar toolbar;

  public final FormTextInputLayout messageLayout;

  public final FormTextInputEditText titleInput;

  public final FormTextInputLayout titleLayout;

  /**
   * The argument order differs from the field order, and because several inputs and layouts share
   * a type, swapped arguments compile silently.
   */
  public AdErrorReportFormBinding(RelativeLayout rootView, MultiViewBinding stateView,
      FormTextInputEditText contactInput, FormTextInputLayout contactLayout,
      AdErrorTypePicker errorTypePicker, FormTextInputEditText messageInput,
      FormTextInputLayout messageLayout, FormTextInputEditText titleInput,
      FormTextInputLayout titleLayout, NestedScrollView scrollView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.contactInput = contactInput;
    this.contactLayout = contactLayout;
    this.errorTypePicker = errorTypePicker;
    this.messageInput = messageInput;
    this.messageLayout = messageLayout;
    this.titleInput = titleInput;
    this.titleLayout = titleLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
