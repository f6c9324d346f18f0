/*
 * Abstract FrameLayout whose constructor inflates a fixed layout and adds it to itself. It then
 * wraps the layout's progress bar and view stub in a MultiViewBinding and points the stub at the
 * layout chosen by the subclass's getViewLayout. If either child view is absent, it throws a
 * NullPointerException naming that view's resource.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import binding.MultiViewBinding;

public abstract class BaseLayoutView extends FrameLayout implements ExpandableGroup {
    public final MultiViewBinding binding;
    public boolean initialized;

    public abstract int getViewLayout();

    public BaseLayoutView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View inflate = LayoutInflater.from(context).inflate(2131558768, this, false);
        addView(inflate);
        int i2 = 2131362648;
        ProgressBar progressBar = (ProgressBar) W4.a_2.n(inflate, 2131362648);
        if (progressBar != null) {
            ViewStub viewStub = (ViewStub) W4.a_2.n(inflate, 2131362649);
            if (viewStub != null) {
                this.binding = new MultiViewBinding((FrameLayout) inflate, progressBar, viewStub, 0);
                // getViewLayout runs inside the superclass constructor, so subclass fields are not
                // yet initialized when it is called.
                viewStub.setLayoutResource(getViewLayout());
                return;
            } else {
                // i2 tracks the first missing view, so the exception names the stub instead of the
                // progress bar.
                i2 = 2131362649;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
