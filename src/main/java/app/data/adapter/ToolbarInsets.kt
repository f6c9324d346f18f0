package app.data.adapter

import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.lang.reflect.Field

private val lastInsetsField: Field =
    CollapsingToolbarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

/**
 * The window insets that the layout last applied (the library's own lastInsets), which its insets
 * listener (MicrozoneRepository.f) compares and replaces.
 */
internal var CollapsingToolbarLayout.A: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)
