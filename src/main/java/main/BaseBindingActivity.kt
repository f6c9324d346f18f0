package main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.presentation.BaseThemedActivity

/**
 * A screen whose views come from a view binding: the binding's root is the content view, set
 * before setupData and setupViews run.
 */
abstract class BaseBindingActivity<B : ViewBinding> : BaseThemedActivity() {

    /** The views of this screen, inflated on first use. */
    val binding: B by lazy(LazyThreadSafetyMode.NONE) { inflateBinding(layoutInflater) }

    abstract fun inflateBinding(inflater: LayoutInflater): B

    /** The layout comes from the binding, not from a resource id. */
    override fun getLayoutResId(): Int = 0

    override fun setUpScreen(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setupData(savedInstanceState)
        setupViews(savedInstanceState)
    }
}
