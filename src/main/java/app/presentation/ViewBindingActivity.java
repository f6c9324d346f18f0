package app.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.dispatch3.MultiCaseFunction;

import binding.UiEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class ViewBindingActivity extends BaseThemedActivity {
    /**
     * Built on the first getBinding call. LazyThreadSafetyMode.NONE does no locking, so that first
     * access must happen on a single thread.
     */
    public final Object binding = LazyKt.b(LazyThreadSafetyMode.NONE, new MultiCaseFunction(23, this, this));

    public abstract UiEvent inflateBinding(LayoutInflater inflater);

    public final UiEvent getBinding() {
        return (UiEvent) ((Lazy) binding).getValue();
    }

    @Override // app.presentation.BaseThemedActivity
    public final void setUpScreen(Bundle bundle) {
        // The binding root becomes the content view before setupViews and setupData run, so both
        // see the inflated views.
        setContentView(getBinding().getRoot());
        setupViews(bundle);
        setupData(bundle);
    }

    @Override // app.presentation.BaseThemedActivity
    public int getLayoutResId() {
        // 0 because the layout comes from the binding, not from a resource id.
        return 0;
    }
}
