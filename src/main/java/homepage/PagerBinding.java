/*
 * Pairs a relative-layout root with a ViewPager2. getRoot returns the layout, and getViewPager
 * returns the same pager object held in the public field, with nothing created on access.
 */
package homepage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ViewPager2 pager;

    public PagerBinding(RelativeLayout rootLayout, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** The pager, as the onboarding's tour names it. */
    public ViewPager2 getViewPager() {
        return pager;
    }
}
