/*
 * Holds the views of the registration screen in final fields that the constructor sets once from
 * views already found. The vertical LinearLayout is the root that getRoot returns.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView;

/**
 * Views of the registration screen: its title, the step indicator, the toolbar and the pager of steps.
 */
public final class RegistrationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final NonSwipeableHorizontalScrollView scrollView;
    public final MaterialToolbar toolbar;
    public final ViewPager2 pager;

    /**
     * The constructor checks nothing and stores each argument as given, so a null passed in shows
     * up only when that field is first used.
     */
    public RegistrationBinding(LinearLayout rootView, TextView title, NonSwipeableHorizontalScrollView scrollView, MaterialToolbar toolbar, ViewPager2 pager) {
        this.rootView = rootView;
        this.title = title;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
