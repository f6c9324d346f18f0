/*
 * Contract for binding a view with a LocaleProvider and for a separate reset.
 */
package ui.transition;

import app.locale.LocaleProvider;

import android.view.View;

public interface ViewBinder {
  void bindView(View view, LocaleProvider localeProvider);

  void reset ();
}
