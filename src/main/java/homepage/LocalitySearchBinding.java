package homepage;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.geo.locality.presentation.LocalitySearchesView;

/**
 * Binding of the locality search layout: the call and quick-contact bars, the search field with
 * its back button, the suggestions list and the toolbar. The root LinearLayout also serves as the
 * container of the screen.
 */
public final class LocalitySearchBinding implements views.UiEvent {
  public final LinearLayout rootView;

  public final LinearLayoutBinding call;

  public final LinearLayoutBinding quickContactBar;

  public final LinearLayout container;

  public final AdDetailCardsBinding searchView;

  public final LocalitySearchesView suggestionsView;

  public final MaterialToolbar toolbar;

  public LocalitySearchBinding(LinearLayout rootView, LinearLayoutBinding call,
      LinearLayoutBinding quickContactBar, LinearLayout container, AdDetailCardsBinding searchView,
      LocalitySearchesView suggestionsView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.call = call;
    this.quickContactBar = quickContactBar;
    this.container = container;
    this.searchView = searchView;
    this.suggestionsView = suggestionsView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
