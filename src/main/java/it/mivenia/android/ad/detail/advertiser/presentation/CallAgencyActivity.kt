/*
 * Shows a phone-list fragment inside a bottom sheet over a colored scrim. It animates the
 * background and status bar from the background color to the scrim color on entry, and from the
 * scrim back to the background color on close. setupData configures the sheet behavior, builds the
 * color and toolbar animators and adds the fragment. setupViews then sets up the toolbar.
 * attachToolbar and detachToolbar share the toolbarHooked flag, so a toolbar color change runs
 * only when the state actually flips. Closing goes through createColorAnimator(true), whose end
 * calls closeSheet, and finish turns off the exit window animation.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.contact.PagedAd
import app.contact.PhoneListFragment
import app.logging.AppLogger
import app.presentation.ViewBindingActivity
import app.search.ui.BackPressCallback
import app.search.ui.CallAgencySheetCallback
import app.search.ui.CallAgencySlideCallback
import app.search.ui.ViewApiCompat
import app.support.AppUtils

import events.AdvertiserInfo

import user.tracking.EntryPoint

import homepage.ActivityBinding

import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * The sheet is moved to this state after the first layout pass in setupData.
 */
private const val DEFAULT_STATE = BottomSheetBehavior.STATE_EXPANDED

class CallAgencyActivity : ViewBindingActivity<ActivityBinding>() {

    /**
     * Fades from the background color to the scrim color, and is started only when the activity is
     * first created.
     */
    private lateinit var enterAnimator: ValueAnimator

    lateinit var agencyTitle: String
        private set

    /**
     * True while the toolbar shows surface colors. It is set only by attachToolbar and cleared by
     * detachToolbar or setupViews, which keeps the hook and detach animators from being restarted
     * for a state the toolbar already has.
     */
    private var toolbarHooked = false
    private lateinit var toolbarHookAnimator: ValueAnimator
    private lateinit var toolbarDetachAnimator: ValueAnimator

    /*
     * UI
     */

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Built in setupData around this activity and registered with the sheet behavior there. It
     * stays null until then.
     */
    var bottomSheetCallback: CallAgencySheetCallback? = null

    /**
     * If this is set before setupData runs, it is registered with the sheet behavior there. If it
     * is set later, it is never added to the behavior.
     */
    var pendingListener: CallAgencySlideCallback? = null

    /*
     * LIFECYCLE
     */

    override fun setupData(savedInstanceState: Bundle?) {
        if (SHOW_CLOSE_BUTTON) {
            binding.closeButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }

        // With FIT_TO_CONTENT true, the expanded sheet is as tall as its content. PEEK_HEIGHT_AUTO
        // lets the behavior compute the collapsed height itself.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.bottomSheet).apply {
            isFitToContents = FIT_TO_CONTENT
            peekHeight = PEEK_HEIGHT

            pendingListener?.let {
                getBottomSheetBehavior().addBottomSheetCallback(it)
            }

            bottomSheetCallback = CallAgencySheetCallback(this@CallAgencyActivity).also {
                addBottomSheetCallback(it)
            }
        }

        // Posting defers the state change to a later message-queue pass, after the current setup
        // and layout of the sheet.
        binding.bottomSheet.post {
            bottomSheetBehavior.state = DEFAULT_STATE
        }

        // ArgbEvaluator interpolates each ARGB channel separately. For example, at the halfway
        // point a channel going from 0x00 to 0xFF is about 0x7F. Each frame is applied to both the
        // root background and the status bar.
        enterAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            AppUtils.colorBackground(this),
            ContextCompat.getColor(this, R.color.color_AppScrim_contentLoading)
        ).apply {
            duration = ENTER_AND_CLOSING_AD_ANIM_TIME
            addUpdateListener {
                val color = it.animatedValue as Int
                binding.root.setBackgroundColor(color)
                window?.statusBarColor = color
            }
        }

        // Background to surface color, ending with the clear icon tinted for surfaces. It is
        // started only by attachToolbar.
        toolbarHookAnimator = createToolbarAnimator(
            AppUtils.colorBackground(this),
            AppUtils.colorSurface(this),
            AppUtils.tintDrawable(
                AppUtils.getDrawable(this, R.drawable.ic_clear),
                AppUtils.colorIconOnSurface(this)
            )
        )

        // The mirror of the hook animator: surface back to background color, ending with the clear
        // icon tinted for the background.
        toolbarDetachAnimator = createToolbarAnimator(
            AppUtils.colorSurface(this),
            AppUtils.colorBackground(this),
            AppUtils.tintDrawable(
                AppUtils.getDrawable(this, R.drawable.ic_clear),
                AppUtils.colorOnBackground(this)
            )
        )

        // On first creation, the fragment is added and the scrim fades in. On recreation, the
        // fragment manager restores the fragment, so the status bar is set straight to the scrim
        // color instead of being animated.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setCustomAnimations(R.anim.bottom_sheet_in, R.anim.bottom_sheet_out)
                add(
                    R.id.bottomSheet,
                    PhoneListFragment().apply {
                        // The intent extras are forwarded under the same keys. A missing phone
                        // list becomes an empty list, while the ad, agency id, advertiser info and
                        // entry point may be null.
                        arguments = bundleOf(
                            "CallAgencyActivity.EXTRA_PHONE_LIST" to (IntentCompat.getParcelableArrayListExtra(
                                intent,
                                "CallAgencyActivity.EXTRA_PHONE_LIST",
                                Phone::class.java
                            ) ?: arrayListOf()),
                            "CallAgencyActivity.EXTRA_AD" to IntentCompat.getParcelableExtra(
                                intent,
                                "CallAgencyActivity.EXTRA_AD",
                                PagedAd::class.java
                            ),
                            "CallAgencyActivity.EXTRA_AGENCY_ID" to intent.getStringExtra(
                                "CallAgencyActivity.EXTRA_AGENCY_ID"
                            ),
                            "CallAgencyActivity.EXTRA_ADVERTISER_INFO" to IntentCompat.getParcelableExtra(
                                intent,
                                "CallAgencyActivity.EXTRA_ADVERTISER_INFO",
                                AdvertiserInfo::class.java
                            ),
                            "CallAgencyActivity.ENTRY_POINT" to IntentCompat.getParcelableExtra(
                                intent,
                                "CallAgencyActivity.ENTRY_POINT",
                                EntryPoint::class.java
                            )
                        )
                    },
                    "BottomSheetActivity.Tag"
                )
            }

            enterAnimator.start()
        } else window?.statusBarColor = ContextCompat.getColor(this, R.color.color_AppScrim_contentLoading)

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun setupViews(savedInstanceState: Bundle?) {

        agencyTitle = getString(R.string.call_agency_toolbar_title)

        // Because the flag is reset here, the detachToolbar call below returns without running an
        // animation.
        toolbarHooked = false

        binding.toolbar.apply {
            ViewCompat.setElevation(this, 8f)
            title = agencyTitle
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }

        detachToolbar()
    }
    /*
     * BIND
     */

    override fun inflateBinding(inflater: LayoutInflater): ActivityBinding {
        return ActivityBinding.inflate(inflater)
    }

    /*
     * ANIMATIONS
     */

    fun createColorAnimator(clearMenu: Boolean): ValueAnimator {
        // The reverse of the entry fade, from scrim to background color, lasting the same 200 ms.
        // The caller must start it. With clearMenu true, closeSheet runs when the fade ends, so
        // the activity finishes only after the scrim has cleared.
        return ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(this, R.color.color_AppScrim_contentLoading),
            AppUtils.colorBackground(this)
        ).apply {
            duration = ENTER_AND_CLOSING_AD_ANIM_TIME
            addUpdateListener {
                val color = it.animatedValue as Int
                binding.root.setBackgroundColor(color)
                window?.statusBarColor = color
            }

            if (clearMenu) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        closeSheet()
                    }
                })
            }
        }
    }

    /**
     * Runs for half the shared time, 200 / 2 = 100 ms. The background color is interpolated frame
     * by frame, but the navigation icon is swapped only once, at the end.
     */
    private fun createToolbarAnimator(colorFrom: Int, colorTo: Int, iconDrawable: Drawable?): ValueAnimator {
        return ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
            duration = ENTER_AND_CLOSING_AD_ANIM_TIME / 2
            interpolator = DecelerateInterpolator()
            addUpdateListener { binding.toolbar.setBackgroundColor(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.toolbar.navigationIcon = iconDrawable
                }
            })
        }
    }

    /**
     * If the first finishAfterTransition throws IllegalStateException or NullPointerException, the
     * message is logged and the call is made again. Other exception types are caught without any
     * handling.
     */
    fun closeSheet() {
        try {
            finishAfterTransition()
        } catch (e: Exception) {
            when (e) {
                is IllegalStateException,
                is NullPointerException -> {
                    AppLogger.logError("BottomSheetActivity.Tag", e.message.orEmpty(), null)
                    finishAfterTransition()
                }
            }
        }
    }

    /**
     * Valid only after setupData has assigned the behavior. Before that, the lateinit read throws.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<View> = bottomSheetBehavior

    /** Whether the sheet is showing: its behavior is set up and the sheet is not hidden. */
    val isBottomSheetOpen: Boolean
        get() = ::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN

    /**
     * Disables the exit window animation. Below API 34 this uses overridePendingTransition(0, 0),
     * and from API 34 on it goes through ViewApiCompat.
     */
    override fun finish() {
        super.finish()

        // Close without a window transition
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(0, 0)
        } else {
            ViewApiCompat.overrideActivityTransition(this)
        }
    }

    /**
     * Switches the toolbar back to background colors. The title color changes at once, while the
     * background fades over 100 ms.
     */
    fun detachToolbar() {
        if (toolbarHooked) {
            toolbarHooked = false
            toolbarDetachAnimator.start()
            binding.toolbar.setTitleTextColor(AppUtils.colorOnBackground(this))
        }
    }

    /**
     * Switches the toolbar to surface colors. The title color changes immediately, and the
     * background and navigation icon follow through the hook animator.
     */
    fun attachToolbar() {
        if (!toolbarHooked) {
            toolbarHooked = true
            toolbarHookAnimator.start()
            binding.toolbar.setTitleTextColor(AppUtils.colorOnSurface(this))
        }
    }

    companion object {
        private const val SHOW_CLOSE_BUTTON = true

        private const val FIT_TO_CONTENT = true

        private const val PEEK_HEIGHT = BottomSheetBehavior.PEEK_HEIGHT_AUTO

        /**
         * In milliseconds. The toolbar animators use half of this value.
         */
        private const val ENTER_AND_CLOSING_AD_ANIM_TIME = 200L
    }
}
