/*
 * Activity base that inflates its ViewBinding lazily on the first getBinding call. setUpScreen
 * then makes the binding root the content view before calling setupViews and then setupData.
 */
package app.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.dispatch3.MultiCaseFunction;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class ViewBindingActivity<B extends ViewBinding> extends BaseThemedActivity {
    /**
     * LazyThreadSafetyMode.NONE uses no locking, so the first access must come from a single
     * thread.
     */
    private final Object binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new MultiCaseFunction(23, this, this));

    public abstract B inflateBinding(LayoutInflater inflater);

    @SuppressWarnings("unchecked")
    public final B getBinding() {
        return (B) ((Lazy) binding).getValue();
    }

    @Override // app.presentation.BaseThemedActivity
    public final void setUpScreen(Bundle bundle) {
        // The content view is set first so that setupViews can reach the inflated views.
        setContentView(getBinding().getRoot());
        setupViews(bundle);
        setupData(bundle);
    }

    @Override // app.presentation.BaseThemedActivity
    public int getLayoutResId() {
        return 0;
    }
}
