package ad.detail.action

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.R
import it.mivenia.android.domain.AppConfigProvider
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The kinds of [StateCollector] whose screens the first commit does not hold: phone verification,
 * sign-up, the onboarding tour and its pages, the rating dialog, the image galleries, the controls
 * list, snapshots and the chat events. No file builds a StateCollector of these kinds; they stand
 * here as they were, out of the build, until their screens exist.
 */
class StateCollectorScreens(
    val target: Any?,
    val kind: Int,
) {

    suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val event = value as phoneverification.PhoneVerificationEvent
                val fragment = target as phoneverification.PhoneVerificationFragment
                // Reset, success and failure all dismiss the progress dialog first. Result dialogs
                // appear only while the fragment has a context.
                if (event == phoneverification.VerificationReset) {
                    phoneverification.PhoneVerificationFragment.dismissProgressDialog(fragment)
                } else if (event is phoneverification.VerificationSucceeded) {
                    phoneverification.PhoneVerificationFragment.dismissProgressDialog(fragment)
                    val message = event.message
                    fragment.context?.let { context ->
                        util.CommonUtils.showDialog(
                            context,
                            callbacks.VerificationResultDialog(true, message, fragment)
                        )
                    }
                    // After success the code field is cleared and verify is enabled again for
                    // another attempt.
                    fragment.binding.codeInput.setText("")
                    fragment.binding.verifyButton.isEnabled = true
                } else if (event == phoneverification.VerificationInProgress) {
                    // The dialog is kept on the fragment so that a later reset, success or failure
                    // can dismiss it.
                    val dialog = util.CommonUtils.createProgressDialog(fragment)
                    dialog.setTitle(fragment.getString(R.string.phone_ver_success))
                    dialog.show()
                    fragment.progressDialog = dialog
                } else if (event == phoneverification.VerificationFailed) {
                    phoneverification.PhoneVerificationFragment.dismissProgressDialog(fragment)
                    fragment.context?.let { context ->
                        util.CommonUtils.showDialog(
                            context,
                            callbacks.VerificationResultDialog(false, null, fragment)
                        )
                    }
                }
            }

            8 -> {
                val event = value as signup.SignupFormEvent
                val fragment = target as signup.EmailFragment
                if (event is signup.EmailFormState) {
                    fragment.binding.emailInputLayout.error = null
                    val email = event.email
                    val binding = fragment.binding
                    binding.emailInputLayout.error = null
                    val emailInput = binding.emailEditText
                    // The text is only written when it differs from the trimmed input and the new
                    // value has text. This keeps the user's cursor, since setText resets the
                    // selection, and stops a blank state from wiping typed input.
                    if (emailInput.text.toString().trim() != email && strings.StringUtils.hasText(email)) {
                        emailInput.setText(email)
                    }
                } else if (event is signup.EmailError) {
                    fragment.binding.emailInputLayout.error = fragment.getString(2131952266)
                }
            }

            9 -> {
                val state = value as signup.SignupFormEvent
                val fragment = target as signup.CredentialsFragment
                if (state is signup.CredentialsFormState) {
                    val titleRes = state.titleRes
                    if (titleRes != null) {
                        val string = fragment.getString(titleRes)
                        fragment.binding.titleText.text = string
                    }
                    val passwordInputLayout = fragment.binding.passwordInputLayout
                    val isPasswordVisible = state.isPasswordVisible
                    // Password visibility is stored on the fragment because the error branch below
                    // checks it.
                    passwordInputLayout.visibility = if (isPasswordVisible) View.VISIBLE else View.GONE
                    fragment.isPasswordVisible = isPasswordVisible
                    val binding = fragment.binding
                    binding.passwordInputLayout.error = null
                    val emailInput = binding.emailEditText
                    val currentEmail = emailInput.text.toString().trim()
                    val email = state.email
                    if (currentEmail != email && strings.StringUtils.hasText(email)) {
                        emailInput.setText(email)
                    }
                    val termsCheckBox = fragment.binding.termsCheckBox
                    val termsAccepted = state.termsAccepted
                    if (termsCheckBox.isChecked != termsAccepted) {
                        termsCheckBox.isChecked = termsAccepted
                    }
                    val marketingCheckBox = fragment.binding.marketingCheckBox
                    val marketingAccepted = state.marketingAccepted
                    if (marketingCheckBox.isChecked != marketingAccepted) {
                        marketingCheckBox.isChecked = marketingAccepted
                    }
                } else if (state is signup.CredentialsError) {
                    // Password errors appear only while the field is visible, and a missing
                    // password takes precedence over one that is too short.
                    if (fragment.isPasswordVisible) {
                        val passwordInputLayout = fragment.binding.passwordInputLayout
                        val passwordValidation = state.validation
                        passwordInputLayout.error = if (passwordValidation.isMissing) {
                            fragment.getString(2131952268)
                        } else if (passwordValidation.isTooShort) {
                            fragment.getString(2131952249, 6)
                        } else {
                            null
                        }
                    }
                    // The terms error is only cleared here, never set.
                    if (state.validation.termsAccepted) {
                        fragment.binding.termsCheckBox.error = null
                    }
                }
            }

            10 -> {
                val fragment = target as signup.PhoneFragment
                val state = value as signup.SignupFormEvent
                if (state is signup.PhoneFormState) {
                    val phoneInput = fragment.binding.phoneEditText
                    // Focus moves to the phone field on every form state unless it already has
                    // focus.
                    if (!phoneInput.hasFocus()) {
                        phoneInput.requestFocus()
                    }
                    val phone = state.phone
                    val binding = fragment.binding
                    binding.phoneInputLayout.error = null
                    val phoneEditText = binding.phoneEditText
                    // The country prefix found for the number is stripped before display.
                    // removePrefix leaves the number unchanged if it does not start with that
                    // prefix.
                    if (phoneEditText.text.toString().trim() != phone && strings.StringUtils.hasText(phone)) {
                        val phoneCountry = extensions.AndroidExtensions.phoneCountryOf(phone)
                        phoneEditText.setText(phone?.removePrefix(phoneCountry.prefix))
                    }
                    // A missing country code falls back to the app default. first throws
                    // NoSuchElementException if no loaded country has that code.
                    val countryCode = state.countryCode ?: AppConfigProvider.get().getDefaultCountryCode()
                    val context = fragment.requireContext()
                    val country = phones.PhoneCountries.load(context).first { it.code == countryCode }
                    fragment.binding.prefixText.text = country.prefix
                    fragment.binding.prefixText.setOnClickListener(
                        listeners.CountryPrefixClickListener(11, fragment, country)
                    )
                } else if (state == signup.PhoneError) {
                    fragment.binding.phoneInputLayout.error = fragment.getString(2131952264)
                }
            }

            11 -> {
                val fragment = target as signup.NameFragment
                val state = value as signup.SignupFormEvent
                if (state is signup.NameFormState) {
                    val firstName = state.firstName
                    val binding = fragment.binding
                    binding.firstNameInputLayout.error = null
                    val firstNameInput = binding.firstNameEditText
                    // Names use isNotEmpty rather than hasText, so a non-empty blank value from
                    // state does overwrite the field.
                    if (firstNameInput.text.toString().trim() != firstName && firstName.isNotEmpty()) {
                        firstNameInput.setText(firstName)
                    }
                    fragment.binding.lastNameInputLayout.error = null
                    val currentLastName = fragment.binding.lastNameEditText.text.toString().trim()
                    val lastName = state.lastName
                    if (currentLastName != lastName && lastName.isNotEmpty()) {
                        fragment.binding.lastNameEditText.setText(lastName)
                    }
                } else if (state is signup.NameError) {
                    // Each name field is flagged on its own, so both can show errors at once.
                    if (state.validation.isFirstNameInvalid) {
                        fragment.binding.firstNameInputLayout.error = fragment.getString(2131952263)
                    }
                    if (state.validation.isLastNameInvalid) {
                        fragment.binding.lastNameInputLayout.error = fragment.getString(2131952260)
                    }
                }
            }

            12 -> {
                val interaction = value as Interaction
                val interactions = target as SnapshotStateList<Interaction>
                // This keeps the list of interactions that are still active. A start event is
                // added, and its end event removes the matching start instance. Release and Cancel
                // both remove their press, and interaction types not listed here leave the list
                // unchanged.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }

            13 -> {
                val activity = target as OnBoardingActivity
                val onBoardingActionEvent = value as onboarding.OnBoardingEvent
                if (onBoardingActionEvent is onboarding.OnBoardingUpdate) {
                    val calloutsCount = onBoardingActionEvent.state.pages.size

                    // The controller is built only on the first update for this activity instance,
                    // and later updates reuse it. The tour controller gets the page count of that
                    // first update only.
                    if (activity.controller == null) {
                        val isOnboardingTourEnabled = AppConfigProvider.get().isOnBoardingTourEnabled()
                        // With the tour off, no tour will enable navigation, so the view model
                        // state enables it here at once.
                        if (!isOnboardingTourEnabled) {
                            activity.viewModel.state.update { it.copy(isNavigationEnabled = true) }
                        }

                        val enableNavigation = activity.viewModel::enableNavigation
                        val disableNavigation = activity.viewModel::disableNavigation
                        val onBoardingController: tour.OnBoardingController =
                            if (isOnboardingTourEnabled) {
                                tour.TourOnBoardingController(
                                    activity,
                                    calloutsCount,
                                    enableNavigation,
                                    disableNavigation,
                                )
                            } else {
                                simpleonboarding.SimpleOnBoardingController(activity)
                            }

                        // init runs before reset, and the controller is stored only after both
                        // have run.
                        onBoardingController.init()
                        onBoardingController.reset()
                        activity.controller = onBoardingController
                    }

                    val data = onBoardingActionEvent.state
                    // Pages are submitted before the callouts and pager position are updated
                    // below, so the selected index refers to the new list.
                    activity.pagesAdapter.differ.submitList(data.pages, null)

                    when (onBoardingActionEvent.loadingState) {
                        is onboarding.Loading -> {
                            util.CommonUtils.setShowing(activity.progressDialog, true)
                        }

                        is onboarding.Loaded -> {
                            util.CommonUtils.setShowing(activity.progressDialog, false)
                        }
                    }

                    val selectedIndex = data.selectedIndex
                    // selectedIndex must be a valid page index. Empty pages or an out-of-range
                    // index throw IndexOutOfBoundsException here.
                    val selectedPage = data.pages[selectedIndex]

                    // update callouts anchor
                    activity.controller?.update(
                        selectedIndex,
                        selectedPage,
                        data.calloutTag,
                        data.calloutSizes,
                    )

                    // update page position in the viewpager
                    (activity.binding as databinding.ActivityOnBoardingBinding).viewPager.setCurrentItem(selectedIndex)
                } else if (onBoardingActionEvent == onboarding.TourCompleted) {
                    // Only a tour controller is reset and released. A simple controller stays as
                    // it is, and the tour is marked hidden either way.
                    val onBoardingController = activity.controller
                    if (onBoardingController is tour.TourOnBoardingController) {
                        onBoardingController.reset()
                        activity.controller?.release()
                    }
                    activity.viewModel.tourVisible.value = false
                } else if (onBoardingActionEvent == onboarding.Restart) {
                    val intent = Intent(activity, OnBoardingActivity::class.java)
                    // NEW_TASK with CLEAR_TASK drops the whole back stack before onboarding
                    // restarts, and the current activity is finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (onBoardingActionEvent == onboarding.Close) {
                    // closeOnBoarding suspends, so it runs in the lifecycle scope and is cancelled
                    // if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.closeOnBoarding()
                    }
                } else if (onBoardingActionEvent != onboarding.NoAction) {
                    throw NoWhenBranchMatchedException()
                }
            }

            14 -> {
                val onBoardingActionEvent = value as onboarding.OnBoardingEvent
                if (onBoardingActionEvent is onboarding.OnBoardingUpdate) {
                    val isEnabled = onBoardingActionEvent.state.isNavigationEnabled
                    val fragment = target as welcomepage.WelcomePageFragment
                    // Clickability and enabled state both follow the navigation flag.
                    fragment.binding.nextButton.isClickable = isEnabled
                    fragment.binding.nextButton.isEnabled = isEnabled
                }
            }

            15 -> {
                val data = value as onboarding.OnBoardingEvent
                if (data is onboarding.OnBoardingUpdate) {
                    val isEnabled = data.state.isNavigationEnabled
                    val fragment = target as finalpage.FinalPageFragment

                    fragment.binding.nextButton.isClickable = isEnabled
                    fragment.binding.nextButton.isEnabled = isEnabled

                    // The skip button follows the same flag, but only its clickability is changed,
                    // not its enabled state.
                    val haveBottomButton = data.state.isNavigationEnabled
                    (fragment.binding.bottomBar.skipButton as MaterialButton).isClickable =
                        haveBottomButton
                }
            }

            16 -> {
                (target as chat.MessagingEventHandler).handle(value as shared.NavigationEvent)
            }

            17 -> {
                val state = value as rating.RatingState
                val fragment = target as rating.RatingDialogFragment

                // Flags are checked in this order and only the first true one acts. openStore wins
                // over isDismissed, showFeedback and isCompleted.
                if (state.openStore) {
                    val activity = fragment.requireActivity()
                    extensions.AndroidExtensions.openExternalLink(
                        activity,
                        AppConfigProvider.get().getRatingUrl()
                    )
                    fragment.dismiss()
                } else if (state.isDismissed) {
                    fragment.dismiss()
                } else if (state.showFeedback) {
                    // Showing feedback leaves the rating dialog open. Every other acting branch
                    // dismisses it.
                    val feedbackDialog = rating.FeedbackDialogFragment()
                    val activity = fragment.requireActivity()
                    fragments.FragmentExtensions.showDialog(fragment.dialogHost, feedbackDialog, activity)
                } else if (state.isCompleted) {
                    fragment.dismiss()
                }
            }

            19 -> {
                bindGallery(value)
            }

            20 -> {
                val state = value as gallery.GalleryState
                val images = state.items
                val fragment = target as gallery.MasonryGalleryFragment
                // The grid always uses 2 spans. The layout manager and adapter are both replaced
                // on every emission.
                val galleryGridSpanCount = 2
                val galleryLayoutManager = GridLayoutManager(fragment.requireContext(), galleryGridSpanCount)
                galleryLayoutManager.spanSizeLookup = androidx.recyclerview.widget.F_2(galleryGridSpanCount)
                fragment.binding.recyclerView.layoutManager = galleryLayoutManager

                // Fill direction cycles LEFT, RIGHT, FULL_SIZE. Five images get LEFT, RIGHT,
                // FULL_SIZE, LEFT, RIGHT.
                var nextFillDirection = gallery.FillDirection.LEFT_COLUMN
                val masonryAndroidDataList = ArrayList<gallery.MasonryItem>()

                for (imageUrl in images) {
                    masonryAndroidDataList.add(gallery.MasonryItem(imageUrl, nextFillDirection))

                    nextFillDirection = when (nextFillDirection) {
                        gallery.FillDirection.LEFT_COLUMN -> gallery.FillDirection.RIGHT_COLUMN
                        gallery.FillDirection.RIGHT_COLUMN -> gallery.FillDirection.FULL_SIZE
                        gallery.FillDirection.FULL_SIZE -> gallery.FillDirection.LEFT_COLUMN
                    }
                }

                val recyclerView = fragment.binding.recyclerView
                val onImageClick = masonryclicks.MasonryImageClickListener(
                    fragment,
                    images,
                    state.thumbs,
                    state.imageLabels,
                    1,
                )
                recyclerView.adapter = masonry.MasonryAdapter(masonryAndroidDataList, onImageClick, 1)
            }

            24 -> {
                sendToProducer(value as g2.a0_2)
            }

            26 -> {
                storeSnapshot(value)
            }

            27 -> {
                bindControls(value)
            }
        }
    }

    private suspend fun bindGallery(value: Any?) {
        val state = value as gallery.GalleryState
        val galleryType = state.type
        val imageGallerySectionView = target as gallery.GallerySectionFragment
        val galleryView = imageGallerySectionView.binding.galleryView

        // Type 0 shows the map button and label. Type 100 swaps in a fragment-based pager adapter.
        // Other types keep both unchanged.
        if (galleryType == 0) {
            imageGallerySectionView.binding.mapButton.visibility = View.VISIBLE
            imageGallerySectionView.binding.mapLabel.visibility = View.VISIBLE

            // Mapview management
            imageGallerySectionView.binding.mapButton.setOnClickListener(
                clicks.FragmentClickListener(imageGallerySectionView, 15)
            )
        } else if (galleryType == 100) {
            galleryView.setAdapter(
                gallerypager.FragmentGalleryAdapter(
                    imageGallerySectionView.childFragmentManager,
                    imageGallerySectionView.lifecycle
                )
            )
        }

        val imageUrlList = state.items
        val thumbnailsUrlList = state.thumbs
        val imageLabels = state.imageLabels

        // Gallery items are replaced in place before the pager adapter gets the same list and
        // type.
        galleryView.items.clear()
        galleryView.items.addAll(imageUrlList)
        galleryView.galleryType = galleryType
        galleryView.pagerAdapter.setItems(imageUrlList, galleryType)
        val pagerAdapter = galleryView.pagerAdapter
        // The click callback is attached only to an image pager adapter.
        if (pagerAdapter is galleryimages.ImagePagerAdapter) {
            pagerAdapter.onImageClick = shared.GalleryViewCallback(galleryView, 28)
        }
        (pagerAdapter as RecyclerView.Adapter<*>).notifyDataSetChanged()

        // Labels are paired with thumbnails only when there are any
        val thumbItems = if (imageLabels.isNotEmpty()) {
            // zip stops at the shorter list, so 5 thumbnails with 3 labels give only 3 thumb
            // items. Without labels every thumbnail gets an empty label and none are dropped.
            thumbnailsUrlList.zip(imageLabels) { thumb, label -> gallery.ThumbItem(thumb, label) }
        } else {
            thumbnailsUrlList.map { thumb -> gallery.ThumbItem(thumb, "") }
        }
        galleryView.thumbAdapter.thumbs.clear()
        galleryView.thumbAdapter.thumbs.addAll(thumbItems)
        val thumbAdapter = galleryView.thumbAdapter
        // Type 0 uses the map icon for thumbnails; every other type uses the node icon.
        thumbAdapter.iconRes = if (galleryType == 0) {
            R.drawable.detail_treeview_map
        } else {
            R.drawable.detail_treeview_nodo
        }
        thumbAdapter.notifyDataSetChanged()

        val pager = galleryView.binding.pager
        val position = state.position
        // The pager page is set at once only when the pager is laid out with no layout pending.
        // Otherwise the jump waits for the next layout pass through the listener.
        if (pager.isLaidOut && !pager.isLayoutRequested) {
            galleryView.binding.pager.setCurrentItem(position, false)
        } else {
            pager.addOnLayoutChangeListener(gallery.PendingPageLayoutListener(galleryView, position, 0))
        }

        // Page and thumbnail selection run at once in both cases, independent of the deferred
        // pager jump above.
        galleryView.selectPage(position, false)
        galleryView.selectThumbnail(position)

        // The fragment is registered as a gallery listener only once across emissions.
        if (!galleryView.listeners.contains(imageGallerySectionView)) {
            galleryView.listeners.add(imageGallerySectionView)
        }
        if (galleryView.getAdapter() is galleryimages.ImagePagerAdapter) {
            imageGallerySectionView.verticalScrollListener?.let {
                galleryView.scrollListeners.add(it)
            }
        }
    }

    private suspend fun storeSnapshot(value: Any?) {
        (target as snapshots.SnapshotHolder).current.set(
            value as snapshots.Snapshot,
        )
    }

    private suspend fun bindControls(value: Any?) {
        val state = value as controls.ControlsState
        val viewHolderItems = state.items
        val controlsAdapter = (target as controls.ControlsFragment).adapter
        // Sections are always replaced, even with an empty list, before the items are refilled in
        // place.
        controlsAdapter.sections = state.sections
        with(controlsAdapter.items as ArrayList<Any?>) {
            clear()
            addAll(
                viewHolderItems,
            )
        }
        controlsAdapter.notifyDataSetChanged()
    }

    /**
     * A closed channel drops the event silently. Any other exception propagates to the collector.
     */
    public suspend fun sendToProducer(event: g2.a0_2) {
        try {
            val producer = target as g2.l1_2
            (producer as g2.m1_2).a.send(event)
        } catch (_: ClosedSendChannelException) {
            // The receiving side is closed; the event is dropped.
        }
    }
}
