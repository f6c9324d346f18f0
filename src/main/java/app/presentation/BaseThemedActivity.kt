package app.presentation

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import app.common.util.LocaleHelper
import it.mivenia.android.domain.ServiceLocator

abstract class BaseThemedActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Layout file to be inflated.
     */
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Initialize here all views.
     * [setupData] will have been called before this.
     */
    protected abstract fun setupViews(savedInstanceState: Bundle?)

    /**
     * Initialize any data before the field is bounded to the ui.
     */
    protected abstract fun setupData(savedInstanceState: Bundle?)

    /**
     * In debug setups the theme saved in the shared preferences is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        // When no theme was saved, 0 is passed.
        if (ServiceLocator.appConfig().isDebugMode) {
            setTheme(getSharedPreferences("theme_prefs", MODE_PRIVATE).getInt("debug_theme_res_id", 0))
        }

        super.onCreate(savedInstanceState)
        setUpScreen(savedInstanceState)
    }

    open fun setUpScreen(savedInstanceState: Bundle?) {
        // A layout id of 0 skips setContentView. setupData always runs before setupViews.
        getLayoutResId().takeIf { it != 0 }?.let { setContentView(it) }
        setupData(savedInstanceState)
        setupViews(savedInstanceState)
    }

    /**
     * Wraps the base context with the default locale.
     */
    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrapWithDefaultLocale(base))
    }

    /**
     * Keeps the ui mode of the override configuration and takes
     * everything else from the base context, so the locale does not change on the fly.
     */
    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // uiMode is read before setTo overwrites the whole configuration, then restored. A null
        // configuration is passed on unchanged.
        val uiMode = overrideConfiguration?.uiMode
        overrideConfiguration?.setTo(baseContext.resources.configuration)
        uiMode?.let { overrideConfiguration?.uiMode = it }
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
