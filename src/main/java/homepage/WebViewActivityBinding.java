package homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of the web view screens: a toolbar over the container of the web page fragment.
 */
public final class WebViewActivityBinding implements views.UiEvent {
    public final LinearLayout rootView;
    public final FrameLayout container;
    public final MaterialToolbar toolbar;

    public WebViewActivityBinding(LinearLayout rootView, FrameLayout container, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
