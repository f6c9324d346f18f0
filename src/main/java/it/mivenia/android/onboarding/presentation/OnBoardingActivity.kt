package it.mivenia.android.onboarding.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ad.detail.action.StateCollector
import app.drawing.MultiLambda
import kotlinx.coroutines.flow.map
import obnevan.ViewModelFactoryProducer
import onboarding.toEvent
import androidx.viewpager2.widget.ViewPager2
import app.presentation.ViewBindingActivity
import app.carousel.CarouselContract
import compat.TransitionCompat
import homepage.PagerBinding
import events.ScreenViewEvent
import it.mivenia.android.R
import kotlinx.coroutines.launch
import app.map.search2.DelegatingHelper
import it.mivenia.android.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onboarding.OnBoardingPagerAdapter
import ui.onboarding.OnboardingViewModel
import metadata.UiEvent

class OnBoardingActivity : ViewBindingActivity<PagerBinding>() {

    private var tutorial: CarouselContract? = null

    /**
     * Permission request helper, created on first use.
     */
    private val permissionRequest by lazy {
        PermissionRequest(this)
    }

    private val pagerAdapter = OnBoardingPagerAdapter(this)

    /** The pager's adapter, as the tour's collector submits the pages to it. */
    internal val pagesAdapter: OnBoardingPagerAdapter
        get() = pagerAdapter

    /** The tour over the pages, made on the tour's first update. */
    var controller: tour.OnBoardingController? = null

    /** Shown while the onboarding loads. */
    val progressDialog: android.app.ProgressDialog by lazy { dialogs.DialogUtils.createProgressDialog(this) }

    /**
     * Bind main view model of this activity to provide and handle data.
     */
    internal val viewModel: OnboardingViewModel by viewModels {
        // The factory builds the view model on the saved state that the creation extras give.
        ViewModelFactoryProducer(29, this, MultiLambda(this, 46)).invoke() as ViewModelProvider.Factory
    }

    /**
     * Back navigation is disabled on this screen.
     */
    override fun onBackPressed() {}

    override fun setupViews(savedInstanceState: Bundle?) {
        // Do nothing
    }

    override fun setupData(savedInstanceState: Bundle?) {
        // Do nothing.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup pager adapter.
        with((binding as PagerBinding).pager) {
            // The cast relies on inflateBinding always returning a PagerBinding.
            adapter = pagerAdapter

            // Disable swipe on the pager.
            isUserInputEnabled = false
        }

        // Keep the pager in sync with the view model.
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            viewModel.currentPage.collect { page ->
                (binding as PagerBinding).pager.currentItem = page
            }
        }

        // The screen follows the view model's state: its pages, the tour over them and its end.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.map { it.toEvent() }.collect(StateCollector(this@OnBoardingActivity, 13))
            }
        }

        // Notify the view model that the screen has been shown.
        viewModel.handleEvent(ScreenViewEvent)

        // Mute the activity transition animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // overridePendingTransition is deprecated from API 34, where TransitionCompat handles
            // the same job.
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        } else {
            TransitionCompat.disableTransitions(this@OnBoardingActivity)
        }
    }

    /** Ends the onboarding: the first start is done, the main screen opens and this one closes. */
    suspend fun closeOnBoarding() {
        withContext(Dispatchers.IO) {
            DelegatingHelper(this@OnBoardingActivity).preferences().edit().putBoolean("first_start", false).commit()
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Let the view model know that the configuration has changed.
        viewModel.configurationChanged.value = true
    }

    /**
     * Create the view binding of this screen, inflating the layout
     * that holds the pager.
     */
    override fun inflateBinding(inflater: LayoutInflater): PagerBinding {
        val root = inflater.inflate(R.layout.activity_onboarding, null, false)
        // missingId tracks the lookup in progress, so the exception names the first view that was
        // not found.
        var missingId = R.id.asteroids
        val viewStub = root.findViewById<ViewStub?>(missingId)

        if (viewStub != null) {
            missingId = R.id.pager
            val pager: ViewPager2? = root.findViewById(missingId)
            if (pager != null) {
                // The layout root has to be a RelativeLayout, or this cast throws.
                return PagerBinding(
                    root as RelativeLayout,
                    pager
                )
            }
        }

        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
