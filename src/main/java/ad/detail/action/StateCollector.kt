/*
 * Applies values from many different flows to UI and state holders, choosing the handling by the
 * integer `kind` given at construction. `emit` switches on `kind` and casts both `target` and the
 * incoming value to the types that branch expects. It then writes the value into views, adapters,
 * dialogs, saved state, channels or shared flows. Every kind from 0 to 28 has its own branch, and
 * any other kind falls through to the web-profile branch. A few branches hand off to the private
 * helpers below or to the two public forwarding methods. A target or value of the wrong type for
 * the chosen kind fails with ClassCastException on the first emission.
 */
package ad.detail.action

import android.app.Activity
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
 * Flow collector shared by several screens; [kind] selects how an emitted value is applied to [target].
 */
public class StateCollector(
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Fixes kind 23. Every emitted value is sent to `channel`, which suspends while the channel is
     * full and throws if it is closed.
     */
    constructor(channel: SendChannel<Any?>) : this(channel, 23)

    /**
     * Holds no state of its own; everything it touches lives on `target`. Android views may only
     * be touched on the main thread, so the branches that update views rely on the collecting
     * coroutine running there.
     */
    override suspend fun emit(value: Any?) {
        // No branch checks that `target` or the value fits its kind; each cast simply throws when
        // it does not.
        when (kind) {
            // Takes any Number and passes its Float value straight to setProgress without
            // clamping. For example, an Int 50 becomes 50.0f.
            0 -> {
                (target as ProgressHolder)
                    .progressState.setProgress((value as Number).toFloat())
            }

            // Replaces the whole key-features list on every emission rather than diffing it.
            1 -> {
                val state = value as ad.detail.ui.KeyFeaturesUiState
                val list = state.keyFeaturesGroups
                // The `!!` throws if the fragment's adapter has not been created yet, so
                // collection has to start after the adapter exists.
                val adapter = (target as ad.detail.ui.KeyFeaturesFragment).adapter!!
                adapter.header = state.areGroupsEnabled
                val sections = state.footer
                // An empty footer keeps the previously assigned sections; it does not clear them.
                if (sections.isNotEmpty()) {
                    adapter.sections = sections
                }
                // The cast lets the adapter's own backing list be cleared and refilled in place.
                // It only works if that list really is an ArrayList.
                val adapterItems = adapter.items as ArrayList<Any?>
                adapterItems.clear()
                adapterItems.addAll(list)
                // The list was changed behind the adapter's back, so a full notifyDataSetChanged
                // is needed to rebind every row.
                adapter.notifyDataSetChanged()
            }

            // A null suggestion list is ignored, so the saved state keeps its loading flag and its
            // old list.
            2 -> {
                val localities = value as List<*>?
                if (localities != null) {
                    val handle = (target as app.locality.search.LocalitySearchViewModel).savedStateHandle
                    // If nothing is stored under this key, `copy` is skipped and null is written
                    // back.
                    val stateModel = handle.get<app.locality.search.LocalitySearchStateModel>("LOCALITY_SEARCH_STATE_MODEL")
                    // Writing through the SavedStateHandle key replaces the stored model with one
                    // that has loading cleared and holds the new suggestions.
                    handle["LOCALITY_SEARCH_STATE_MODEL"] =
                        stateModel?.copy(isLoading = false, filteredList = localities as List<it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion>)
                }
            }

            // Ignores the emitted value; every emission resets the flag to false.
            3 -> {
                (target as MutableState<Boolean>).value = false
            }

            // Reset, success and failure each dismiss the fragment's progress dialog, and
            // in-progress opens one. Events of any other type do nothing.
            4 -> {
                val event = value as phoneverification.PhoneVerificationEvent
                val fragment = target as phoneverification.PhoneVerificationFragment
                if (event == phoneverification.VerificationReset) {
                    phoneverification.PhoneVerificationFragment.dismissProgressDialog(fragment)
                } else if (event is phoneverification.VerificationSucceeded) {
                    phoneverification.PhoneVerificationFragment.dismissProgressDialog(fragment)
                    val message = event.message
                    // When the fragment has no context, for example after it is detached, the
                    // result dialog is skipped but the input is still cleared.
                    fragment.context?.let { context ->
                        util.CommonUtils.showDialog(
                            context,
                            callbacks.VerificationResultDialog(true, message, fragment)
                        )
                    }
                    // After success the code field is emptied and the verify button is re-enabled
                    // so a new code can be entered.
                    fragment.binding.codeInput.setText("")
                    fragment.binding.verifyButton.isEnabled = true
                } else if (event == phoneverification.VerificationInProgress) {
                    // The new dialog is stored on the fragment so that a later reset, success or
                    // failure event can dismiss it.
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

            // Applies the profile screen state in a fixed order: progress, then the error dialog,
            // then content, then the localize-ads state, then the switch-country state.
            5 -> {
                val uiState = value as profilestate.ProfileUiState
                val fragment = target as app.menu.ProfileFragment
                // The fragment must have created its progress dialog before collection starts;
                // otherwise the `!!` throws.
                val progressDialog = fragment.progressDialog!!
                if (uiState.isLoading) {
                    progressDialog.show()
                } else if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

                // The error dialog needs a context. Whether or not it could be shown, the view
                // model's errorVisible flag is still cleared afterwards.
                if (uiState.showError) {
                    val context = fragment.context
                    if (context != null) {
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.generic_error)
                            .setMessage(R.string.generic_error_desc)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show()
                    }
                    fragment.viewModel.errorVisible.value = false
                }

                val content = uiState.content
                // LoadedProfile binds every row. EmptyProfile leaves the views as they are. Any
                // other content type throws further down.
                if (content is profilestate.LoadedProfile) {
                    val logoutTextView = fragment.binding.logoutText
                    logoutTextView.text = fragment.getString(
                        R.string.settings_item_setting_logout,
                        content.accountLabel,
                    )
                    // The logout row reacts to taps only when the content allows logout; its label
                    // is set either way.
                    fragment.binding.logoutText.isClickable = content.isLogoutEnabled

                    fragment.binding.languageSelector.setLanguage(content.language)

                    val darkModeSelectorView = fragment.binding.darkModeSelector
                    val darkMode = content.darkMode
                    // ThemeMode.NONE hides the dark-mode row. Any other mode shows it, labelled
                    // with that mode's labelRes string.
                    if (darkMode == settings.ThemeMode.NONE) {
                        darkModeSelectorView.visibility = View.GONE
                    } else {
                        darkModeSelectorView.visibility = View.VISIBLE
                        darkModeSelectorView.setCurrentMode(
                            fragment.getString(darkMode.labelRes)
                        )
                    }

                    val countrySelectorView = fragment.binding.countrySelector
                    val country = content.country
                    // A null country hides the country row instead of showing an empty value.
                    if (country != null) {
                        countrySelectorView.visibility = View.VISIBLE
                        countrySelectorView.setCountry(country)
                    } else {
                        countrySelectorView.visibility = View.GONE
                    }

                    val primeSelectorView = fragment.binding.primeSelector
                    // primeInfo only decides whether the row is visible; the text shown comes from
                    // SubscriptionSettings.current().
                    if (content.primeInfo != null) {
                        primeSelectorView.visibility = View.VISIBLE
                        primeSelectorView.setValueText(
                            formatting.Formatters.formatLabel(settings.SubscriptionSettings.current())
                        )
                    } else {
                        primeSelectorView.visibility = View.GONE
                    }

                    val dodselectSelectorView = fragment.binding.dodSelector
                    val dodSubscriptionLabel = content.dodSubscriptionLabel
                    // The dod row is shown only when a subscription label exists, and it displays
                    // that label as given.
                    if (dodSubscriptionLabel != null) {
                        dodselectSelectorView.visibility = View.VISIBLE
                        dodselectSelectorView.setValueText(dodSubscriptionLabel)
                    } else {
                        dodselectSelectorView.visibility = View.GONE
                    }

                    // The currency and the unit of surfaces in use, as their pickers name them.
                    fragment.binding.profileSelector.setValueText(
                        app.device.ListingHelper.formatPriceWithSymbol(app.common.util.CurrencyHelper.currency)
                    )
                    // Only the exact value "feet" selects the square-feet label. Any other value,
                    // including null, shows square meters.
                    fragment.binding.measureSelector.setValueText(
                        fragment.getString(
                            if (app.common.util.MeasureHelper.getMeasureSystem() == "feet") R.string.surface_unit_square_feet
                            else R.string.surface_unit_square_meters
                        )
                    )

                    // Each badge's visibility follows its own flag from the content.
                    fragment.binding.badgeLevel2.visibility =
                        if (content.showBadgeLevel2) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    fragment.binding.badgeLevel3.visibility =
                        if (content.showBadgeLevel3) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Each list is hidden when empty, but submitList still runs, so its adapter is
                    // emptied as well.
                    val previewsRecyclerView = fragment.binding.previewsList
                    val previewsSection = content.sections
                    val previews = previewsSection.previews
                    previewsRecyclerView.visibility =
                        if (previews.isNotEmpty()) View.VISIBLE else View.GONE
                    fragment.topAdapter.submitList(previews)

                    val updatesRecyclerView = fragment.binding.updatesList
                    val updates = previewsSection.updates
                    updatesRecyclerView.visibility =
                        if (updates.isNotEmpty()) View.VISIBLE else View.GONE
                    fragment.bottomAdapter.submitList(updates)

                    val user = content.user
                    // A null is_anonymous throws here, so the content must always carry this flag.
                    val isAnonymous = user.is_anonymous!!
                    val binding = fragment.binding

                    // Anonymous users see the login row; signed-in users see the user info row and
                    // separator. Each row's clickability matches its visibility.
                    binding.anonymousLogin.visibility =
                        if (isAnonymous) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    binding.anonymousLogin.isClickable = isAnonymous

                    val userInfoView = binding.userInfo
                    userInfoView.visibility =
                        if (isAnonymous) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    userInfoView.isClickable = !isAnonymous

                    binding.userInfoSeparator.visibility =
                        if (isAnonymous) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    binding.userInfoRow.isClickable = !isAnonymous

                    // Name, avatar and credential views are bound only for signed-in users.
                    if (!isAnonymous) {
                        var name = user.getName()
                        // The nickname is used only when the name is null; a blank but non-null
                        // name is kept.
                        if (name == null) {
                            name = user.getNickname()
                        }
                        val surname = user.getSurname()
                        // True when either part has visible text. For example, a blank name with a
                        // non-blank surname still shows a username.
                        val showUsername = (name != null && !name.isBlank()) ||
                            (surname != null && !surname.isBlank())

                        // Whether a photo URL has text decides between loading the photo and
                        // showing initials over a placeholder.
                        val hasPhoto = strings.StringUtils.hasText(user.getPhotoUrl())

                        val userInfoBinding = userInfoView.binding

                        if (hasPhoto) {
                            val imageView = userInfoBinding.avatarImage
                            val photoUrl = user.getPhotoUrl()
                            val imageLoader = Coil.imageLoader(imageView.context)
                            // Coil loads the photo asynchronously with a circle crop and shows the
                            // placeholder until it arrives. The initials are hidden straight away,
                            // not when loading finishes.
                            val request = ImageRequest.Builder(imageView.context)
                                .data(photoUrl)
                                .target(imageView)
                                .transformations(CircleCropTransformation())
                                .placeholder(R.drawable.user_avatar_placeholder_business)
                                .build()
                            imageLoader.enqueue(request)
                            userInfoBinding.initialsText.visibility = View.GONE
                        } else {
                            // Without a photo, a placeholder image is shown with an initials
                            // overlay on top.
                            userInfoBinding.avatarImage.setImageResource(R.drawable.user_avatar_placeholder_noidentify)
                            if (showUsername) {
                                val displayName = extras.CommonExtensions.fullName(name, surname)
                                // Splits the display name on runs of whitespace, takes at most two
                                // words, passes each through the transform and joins the results
                                // with no separator. A display name that starts with whitespace
                                // yields an empty first word, and that empty word counts toward
                                // the two.
                                val userAvatarFallback = Regex("\\s+").split(displayName)
                                    .take(2)
                                    .joinToString(
                                        separator = "",
                                        transform = callbacks.FirstLetterTransform(23)
                                    )
                                userInfoBinding.initialsText.text = userAvatarFallback
                                userInfoBinding.initialsText.visibility = View.VISIBLE
                            } else {
                                // With neither a name nor a surname, the overlay shows the fixed
                                // text "IM".
                                userInfoBinding.initialsText.text = "IM"
                                userInfoBinding.initialsText.visibility = View.VISIBLE
                            }
                        }

                        // The full name is shown under the same rule that decides whether initials
                        // are built from it.
                        if (showUsername) {
                            userInfoBinding.nameText.text = extras.CommonExtensions.fullName(name, surname)
                            userInfoBinding.nameText.visibility = View.VISIBLE
                        } else {
                            userInfoBinding.nameText.visibility = View.GONE
                        }
                        // Credential text and arrow are made visible first; the account-type check
                        // below may then hide the arrow again.
                        userInfoBinding.credentialText.visibility = View.VISIBLE
                        val credentialArrow = userInfoBinding.credentialArrow
                        credentialArrow.visibility = View.VISIBLE
                        userInfoBinding.loginHint.visibility = View.GONE

                        val tv = userInfoBinding.credentialText
                        // Private accounts get the private-credential text and no arrow; all
                        // others get the sign-in text with the arrow.
                        if (user.isPrivateAccount()) {
                            credentialArrow.visibility = View.GONE
                            tv.setText(R.string.profile_credential_private)
                        } else {
                            credentialArrow.visibility = View.VISIBLE
                            tv.setText(R.string.settings_detail_component_signin)
                        }
                    }
                } else if (content !is profilestate.EmptyProfile) {
                    // Makes the content check exhaustive: any content type other than
                    // LoadedProfile or EmptyProfile fails loudly.
                    throw NoWhenBranchMatchedException()
                }

                // Loading shows the delegate's progress dialog (its `b` field), Done dismisses
                // that dialog if it is showing, and Error shows a generic error using the
                // delegate's `a_7` as the context. Any other state does nothing.
                when (uiState.localizeAdsState) {
                    is profilestate.LocalizeAdsLoading -> {
                        val toggleLocalizeAdsDelegate = fragment.localizeAdsDelegate
                        (toggleLocalizeAdsDelegate.b as ProgressDialog).show()
                    }

                    is profilestate.LocalizeAdsDone -> {
                        val toggleLocalizeAdsDelegate = fragment.localizeAdsDelegate
                        val dialog = toggleLocalizeAdsDelegate.b as ProgressDialog
                        if (dialog.isShowing) dialog.dismiss()
                    }

                    is profilestate.LocalizeAdsError -> {
                        val toggleLocalizeAdsDelegate = fragment.localizeAdsDelegate
                        feedback.Messages.showGenericError(toggleLocalizeAdsDelegate.a_7 as Context)
                    }
                }

                // Confirmation opens a dialog. Loading and Done show or hide the dialogHelper's
                // progress dialog, and Error shows a generic error through the helper's context.
                when (
                    val switchCountryState = uiState.switchCountryState
                ) {
                    is profilestate.SwitchCountryConfirmation -> {
                        // The dialog message depends on whether the target country is a production
                        // country.
                        val messageId = if (switchCountryState.isProductionCountry) {
                            2131951852
                        } else {
                            2131951851
                        }
                        // The `!!` throws if the fragment is detached. The dialog cannot be
                        // cancelled, so only its positive or negative button closes it; they use
                        // listener codes 1 and 2.
                        MaterialAlertDialogBuilder(fragment.context!!)
                            .setCancelable(false)
                            .setTitle(2131951850)
                            .setMessage(messageId)
                            .setPositiveButton(2131951849, profile.ProfileDialogClickListener(fragment, 1))
                            .setNegativeButton(android.R.string.cancel, profile.ProfileDialogClickListener(fragment, 2))
                            .create()
                            .show()
                    }

                    is profilestate.SwitchCountryDone -> {
                        // The dialogHelper must exist for Done, Error and Loading; otherwise the
                        // `!!` throws.
                        val switchCountryDelegate = fragment.dialogHelper!!
                        val dialog = switchCountryDelegate.progressDialog as ProgressDialog
                        if (dialog.isShowing) dialog.dismiss()
                    }

                    is profilestate.SwitchCountryError -> {
                        val switchCountryDelegate = fragment.dialogHelper!!
                        feedback.Messages.showGenericError(switchCountryDelegate.context as Context)
                    }

                    is profilestate.SwitchCountryLoading -> {
                        val switchCountryDelegate = fragment.dialogHelper!!
                        val dialog = switchCountryDelegate.progressDialog as ProgressDialog
                        // The dialog is shown only when it is not already visible, so repeated
                        // Loading states do not call show again.
                        if (!dialog.isShowing) dialog.show()
                    }
                }
            }

            // Ignores the emitted value. The handwriting call exists only from API 34, so on older
            // devices this branch does nothing.
            6 -> {
                val manager = target as N.u_2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    manager.e().startStylusHandwriting(manager.b)
                }
            }

            // Only FiltersSheetContent is handled; FiltersSheetIdle is ignored and any other state
            // throws.
            7 -> {
                val filtersSectionState = value as filtersheet.FiltersSheetState
                if (filtersSectionState is filtersheet.FiltersSheetContent) {
                    val filtersSectionView = target as filtersheet.FiltersBottomSheet

                    // On apply, the selected filters are wrapped in a Bundle, published as a
                    // fragment result under request key "1003", and the sheet is dismissed.
                    // Whatever listens for that key on the parent FragmentManager receives the
                    // result.
                    if (filtersSectionState.applyFilters) {
                        val resultBundle = Bundle()
                        val selectedFiltersById = filtersSectionState.selectedFilters
                        resultBundle.putParcelable(
                            "extra_selected_filters_args",
                            filtersheet.SelectedFiltersArgs(selectedFiltersById)
                        )
                        filtersSectionView.parentFragmentManager.setFragmentResult(
                            "1003",
                            resultBundle
                        )
                        filtersSectionView.dismiss()
                    } else {
                        val checkboxGroup =
                            filtersSectionView.binding.content.checkboxGroup as FilterCheckboxGroupLayout
                        // Checkboxes are built only while the group is still empty. Later
                        // non-apply emissions leave the existing checkboxes and their checked
                        // states untouched.
                        if (checkboxGroup.checkboxList.isEmpty()) {
                            (filtersSectionView.binding.content.container as LinearLayout).visibility = View.GONE

                            // Maps each index from 0 up to the filter count to a filter through a
                            // lazy sequence. The mapper then turns each filter into a checkbox
                            // item marked against the selected ids, and toList materialises the
                            // result once.
                            val filters = (0 until extras.CommonExtensions.count(filtersSectionView.filters))
                                .asSequence()
                                .map(filtersheet.FilterAtIndex(filtersSectionView, 1))
                            val selectedIds = filtersSectionState.selectedIds
                            val checkboxList = filters
                                .map(mappers.CheckboxItemMapper(selectedIds, 22))
                                .toList()

                            val group =
                                filtersSectionView.binding.content.checkboxGroup as FilterCheckboxGroupLayout
                            group.setGridView(true)
                            // The "is_single_selection" argument switches to a single row with
                            // single selection; otherwise the column count comes from an integer
                            // resource.
                            if (filtersSectionView.requireArguments().getBoolean("is_single_selection")) {
                                group.setSingleRow(true)
                                group.setSingleSelection(true)
                            } else {
                                group.setColumnCount(
                                    group.resources.getInteger(R.integer.filters_bottom_sheet_columns)
                                )
                            }
                            group.setTitle(null)
                            group.checkboxList = checkboxList
                            group.setOnCheckboxChangedListener(
                                checkboxes.FilterCheckedListener(filtersSectionView, 21)
                            )
                            // The layout listener is added when the group is first built, and each
                            // later layout change of the group calls it.
                            group.addOnLayoutChangeListener(layouts.SheetHeightListener(filtersSectionView, 2))
                        }
                    }
                } else if (filtersSectionState != filtersheet.FiltersSheetIdle) {
                    // Any state that is neither content nor idle throws.
                    throw NoWhenBranchMatchedException()
                }
            }

            // Email events from the signup form update this screen; other event types are ignored.
            8 -> {
                val event = value as signup.SignupFormEvent
                val fragment = target as signup.EmailFragment
                if (event is signup.EmailFormState) {
                    fragment.binding.emailInputLayout.error = null
                    val email = event.email
                    val binding = fragment.binding
                    binding.emailInputLayout.error = null
                    val emailInput = binding.emailEditText
                    if (emailInput.text.toString().trim() != email && strings.StringUtils.hasText(email)) {
                        emailInput.setText(email)
                    }
                } else if (event is signup.EmailError) {
                    // An email error only sets the message; the next EmailFormState clears it.
                    fragment.binding.emailInputLayout.error = fragment.getString(2131952266)
                }
            }

            // Credential events from the signup form update this screen; other event types are
            // ignored.
            9 -> {
                val state = value as signup.SignupFormEvent
                val fragment = target as signup.CredentialsFragment
                if (state is signup.CredentialsFormState) {
                    val titleRes = state.titleRes
                    // A null titleRes keeps whatever title is currently shown.
                    if (titleRes != null) {
                        val string = fragment.getString(titleRes)
                        fragment.binding.titleText.text = string
                    }
                    val passwordInputLayout = fragment.binding.passwordInputLayout
                    val isPasswordVisible = state.isPasswordVisible
                    passwordInputLayout.visibility = if (isPasswordVisible) View.VISIBLE else View.GONE
                    // The visibility is stored on the fragment because the error branch reads it,
                    // so password errors appear only while the field is visible.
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
                    // Each checkbox is assigned only when its checked state differs from the
                    // state's flag.
                    if (termsCheckBox.isChecked != termsAccepted) {
                        termsCheckBox.isChecked = termsAccepted
                    }
                    val marketingCheckBox = fragment.binding.marketingCheckBox
                    val marketingAccepted = state.marketingAccepted
                    if (marketingCheckBox.isChecked != marketingAccepted) {
                        marketingCheckBox.isChecked = marketingAccepted
                    }
                } else if (state is signup.CredentialsError) {
                    if (fragment.isPasswordVisible) {
                        val passwordInputLayout = fragment.binding.passwordInputLayout
                        val passwordValidation = state.validation
                        // A missing password takes priority over a too-short one. The too-short
                        // message is formatted with 6, and when neither applies, null clears the
                        // error.
                        passwordInputLayout.error = if (passwordValidation.isMissing) {
                            fragment.getString(2131952268)
                        } else if (passwordValidation.isTooShort) {
                            fragment.getString(2131952249, 6)
                        } else {
                            null
                        }
                    }
                    // Accepted terms clear the checkbox error; otherwise any existing error stays.
                    if (state.validation.termsAccepted) {
                        fragment.binding.termsCheckBox.error = null
                    }
                }
            }

            // Phone events from the signup form update this screen; other event types are ignored.
            10 -> {
                val fragment = target as signup.PhoneFragment
                val state = value as signup.SignupFormEvent
                if (state is signup.PhoneFormState) {
                    val phoneInput = fragment.binding.phoneEditText
                    // Every PhoneFormState moves focus to the phone field if it does not have it
                    // already.
                    if (!phoneInput.hasFocus()) {
                        phoneInput.requestFocus()
                    }
                    val phone = state.phone
                    val binding = fragment.binding
                    binding.phoneInputLayout.error = null
                    val phoneEditText = binding.phoneEditText
                    // Uses the same overwrite rule as the email field, but shows the number
                    // without its country prefix. For example, if the resolved prefix is "+1",
                    // then "+15551234" is shown as "5551234". A number that does not start with
                    // the prefix is shown unchanged.
                    if (phoneEditText.text.toString().trim() != phone && strings.StringUtils.hasText(phone)) {
                        val phoneCountry = extensions.AndroidExtensions.phoneCountryOf(phone)
                        phoneEditText.setText(phone?.removePrefix(phoneCountry.prefix))
                    }
                    // A missing country code falls back to the app-wide default from
                    // AppConfigProvider.
                    val countryCode = state.countryCode ?: AppConfigProvider.get().getDefaultCountryCode()
                    val context = fragment.requireContext()
                    // `first` throws NoSuchElementException when no loaded country has this code.
                    val country = phones.PhoneCountries.load(context).first { it.code == countryCode }
                    fragment.binding.prefixText.text = country.prefix
                    // The prefix click listener is rebound on every state with the country
                    // resolved here.
                    fragment.binding.prefixText.setOnClickListener(
                        listeners.CountryPrefixClickListener(11, fragment, country)
                    )
                } else if (state == signup.PhoneError) {
                    fragment.binding.phoneInputLayout.error = fragment.getString(2131952264)
                }
            }

            // Name events from the signup form update this screen; other event types are ignored.
            11 -> {
                val fragment = target as signup.NameFragment
                val state = value as signup.SignupFormEvent
                if (state is signup.NameFormState) {
                    val firstName = state.firstName
                    val binding = fragment.binding
                    binding.firstNameInputLayout.error = null
                    val firstNameInput = binding.firstNameEditText
                    // Uses isNotEmpty rather than a has-text check. A state value of " " therefore
                    // differs from an empty trimmed field and is written into it.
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
                    // Each invalid flag sets only its own error. A false flag leaves that field's
                    // current error as it is.
                    if (state.validation.isFirstNameInvalid) {
                        fragment.binding.firstNameInputLayout.error = fragment.getString(2131952263)
                    }
                    if (state.validation.isLastNameInvalid) {
                        fragment.binding.lastNameInputLayout.error = fragment.getString(2131952260)
                    }
                }
            }

            // Keeps a list of interactions that are currently active: Enter, Focus and Press are
            // added, and their matching Exit, Unfocus, Release or Cancel removes the original
            // start interaction. Other interaction types are ignored. The list is non-empty while
            // any tracked interaction is still going on.
            12 -> {
                val interaction = value as Interaction
                val interactions = target as SnapshotStateList<Interaction>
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

            // OnBoardingUpdate, TourCompleted, Restart, Close and NoAction are each handled; any
            // other event throws.
            13 -> {
                val activity = target as OnBoardingActivity
                val onBoardingActionEvent = value as onboarding.OnBoardingEvent
                if (onBoardingActionEvent is onboarding.OnBoardingUpdate) {
                    val calloutsCount = onBoardingActionEvent.state.pages.size

                    // The controller is created once, on the first update. When the tour is
                    // disabled, navigation is enabled in the view model state straight away.
                    if (activity.controller == null) {
                        val isOnboardingTourEnabled = AppConfigProvider.get().isOnBoardingTourEnabled()
                        if (!isOnboardingTourEnabled) {
                            activity.viewModel.state.update { it.copy(isNavigationEnabled = true) }
                        }

                        // The tour controller receives these references so it can enable or
                        // disable navigation itself.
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

                        // The controller is initialised and then reset before it is stored, so
                        // later updates find it ready.
                        onBoardingController.init()
                        onBoardingController.reset()
                        activity.controller = onBoardingController
                    }

                    val data = onBoardingActionEvent.state
                    // The pages are submitted with no commit callback.
                    activity.pagesAdapter.differ.submitList(data.pages, null)

                    // The loading state shows or hides the activity's progress dialog.
                    when (onBoardingActionEvent.loadingState) {
                        is onboarding.Loading -> {
                            util.CommonUtils.setShowing(activity.progressDialog, true)
                        }

                        is onboarding.Loaded -> {
                            util.CommonUtils.setShowing(activity.progressDialog, false)
                        }
                    }

                    val selectedIndex = data.selectedIndex
                    // Throws IndexOutOfBoundsException when selectedIndex is outside the page
                    // list, including when the list is empty.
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
                    // Only the tour controller is reset and released. tourVisible is set to false
                    // whichever controller is in use.
                    val onBoardingController = activity.controller
                    if (onBoardingController is tour.TourOnBoardingController) {
                        onBoardingController.reset()
                        activity.controller?.release()
                    }
                    activity.viewModel.tourVisible.value = false
                } else if (onBoardingActionEvent == onboarding.Restart) {
                    // NEW_TASK together with CLEAR_TASK starts a fresh onboarding activity in a
                    // cleared task, and the current one is finished.
                    val intent = Intent(activity, OnBoardingActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (onBoardingActionEvent == onboarding.Close) {
                    // Runs in the activity's lifecycleScope, so it is cancelled if the activity is
                    // destroyed first.
                    activity.lifecycleScope.launch {
                        activity.closeOnBoarding()
                    }
                } else if (onBoardingActionEvent != onboarding.NoAction) {
                    // NoAction is ignored; any other unknown event type throws.
                    throw NoWhenBranchMatchedException()
                }
            }

            // Kinds 14, 15 and 21 share one pattern: a page's next button is enabled and clickable
            // only while navigation is enabled.
            14 -> {
                val onBoardingActionEvent = value as onboarding.OnBoardingEvent
                if (onBoardingActionEvent is onboarding.OnBoardingUpdate) {
                    val isEnabled = onBoardingActionEvent.state.isNavigationEnabled
                    val fragment = target as welcomepage.WelcomePageFragment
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

                    // On the final page the skip button's clickability follows the same navigation
                    // flag.
                    val haveBottomButton = data.state.isNavigationEnabled
                    (fragment.binding.bottomBar.skipButton as MaterialButton).isClickable =
                        haveBottomButton
                }
            }

            // Hands every navigation event to the target's handler without filtering.
            16 -> {
                (target as chat.MessagingEventHandler).handle(value as shared.NavigationEvent)
            }

            // The flags are checked in priority order and only the first true one acts. With
            // openStore and showFeedback both true, for example, the store opens and the dialog
            // closes, and feedback is never shown.
            17 -> {
                val state = value as rating.RatingState
                val fragment = target as rating.RatingDialogFragment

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
                    val feedbackDialog = rating.FeedbackDialogFragment()
                    val activity = fragment.requireActivity()
                    // The feedback dialog is shown through the fragment's dialog host, and the
                    // rating dialog stays open.
                    fragments.FragmentExtensions.showDialog(fragment.dialogHost, feedbackDialog, activity)
                } else if (state.isCompleted) {
                    fragment.dismiss()
                }
            }

            // Submits the items, then scrolls if a position was given.
            18 -> {
                val state = value as metro.MetroListState
                val fragment = target as app.metro.ui.MetroListFragment

                fragment.metroListAdapter.submitList(state.items)

                // scroll the list to the requested position
                val scrollPosition = state.scrollPosition
                val sectionIndex = state.sectionIndex
                // With a section index, the scroll is a relative pixel offset added to the current
                // position. For example, position 5 × itemHeight 60 + section 2 × headerHeight 40
                // = 380 px. With only a position, the list jumps to that adapter position. With
                // neither, it does not scroll.
                if (scrollPosition != null && sectionIndex != null) {
                    val sectionOffset = sectionIndex * fragment.headerHeight
                    val scrollOffset = scrollPosition * fragment.itemHeight + sectionOffset
                    fragment.binding.metroList.scrollBy(0, scrollOffset)
                } else if (scrollPosition != null) {
                    fragment.binding.metroList.layoutManager?.scrollToPosition(scrollPosition)
                }
            }

            19 -> {
                // Binds the gallery section; see bindGallery below.
                bindGallery(value)
            }

            // Creates a new layout manager and adapter on every emission instead of updating the
            // current ones.
            20 -> {
                val state = value as gallery.GalleryState
                val images = state.items
                val fragment = target as gallery.MasonryGalleryFragment
                val galleryGridSpanCount = 2
                val galleryLayoutManager = GridLayoutManager(fragment.requireContext(), galleryGridSpanCount)
                galleryLayoutManager.spanSizeLookup = androidx.recyclerview.widget.MasonrySpanSizeLookup(galleryGridSpanCount)
                fragment.binding.recyclerView.layoutManager = galleryLayoutManager

                // Fill directions cycle FIRST, LAST, SINGLE. For five images that gives FIRST,
                // LAST, SINGLE, FIRST, LAST.
                var nextFillDirection = gallery.FillDirection.FIRST
                val masonryAndroidDataList = ArrayList<gallery.MasonryItem>()

                for (imageUrl in images) {
                    masonryAndroidDataList.add(gallery.MasonryItem(imageUrl, nextFillDirection))

                    nextFillDirection = when (nextFillDirection) {
                        gallery.FillDirection.FIRST -> gallery.FillDirection.LAST
                        gallery.FillDirection.LAST -> gallery.FillDirection.SINGLE
                        gallery.FillDirection.SINGLE -> gallery.FillDirection.FIRST
                    }
                }

                val recyclerView = fragment.binding.recyclerView
                // The click listener receives the full image, thumbnail and label lists so that a
                // tapped item can open with all of them.
                val onImageClick = masonryclicks.MasonryImageClickListener(
                    fragment,
                    images,
                    state.thumbs,
                    state.imageLabels,
                    1,
                )
                recyclerView.adapter = masonry.MasonryAdapter(masonryAndroidDataList, onImageClick, 1)
            }

            21 -> {
                val onBoardingActionEvent = value as onboarding.OnBoardingEvent
                if (onBoardingActionEvent is onboarding.OnBoardingUpdate) {
                    val isEnabled = onBoardingActionEvent.state.isNavigationEnabled
                    val fragment = target as tourpage.TourPageFragment
                    fragment.binding.nextButton.isClickable = isEnabled
                    fragment.binding.nextButton.isEnabled = isEnabled
                }
            }

            22 -> {
                // Forwards the value to emitIndexed; the value must be an IndexedValue.
                emitIndexed(value as IndexedValue<*>)
            }

            // Suspends while the channel is full and throws if the channel is closed.
            23 -> {
                (target as SendChannel<Any?>).send(value)
            }

            24 -> {
                // A closed receiver is tolerated here; see sendToProducer.
                sendToProducer(value as g2.a0_2)
            }

            25 -> {
                (target as kotlinx.coroutines.channels.SendChannel<Unit>).send(value as Unit)
            }

            26 -> {
                // See storeSnapshot below.
                storeSnapshot(value)
            }

            27 -> {
                // See bindControls below.
                bindControls(value)
            }

            28 -> {
                // See handleNavigationEvent below.
                handleNavigationEvent(value)
            }

            else -> {
                // Reached by every kind outside 0–28.
                val state = value as webprofile.WebProfileState
                val webViewProfileActivity = target as WebViewProfileActivity

                // On a logout command the activity returns RESULT_OK with "command"="logout" and
                // goes back. The loading and error handling below still runs for this same state.
                if (state.command is webprofile.LogoutCommand) {
                    val intent = Intent()
                    intent.putExtra("command", "logout")
                    webViewProfileActivity.setResult(Activity.RESULT_OK, intent)
                    webViewProfileActivity.onBackPressed()
                }

                if (state.isLoading) {
                    // Only one loading dialog is created; a non-null field means one already
                    // exists.
                    if (webViewProfileActivity.loadingDialog == null) {
                        val dialog = util.CommonUtils.createLoadingDialog(webViewProfileActivity)
                        dialog.show()
                        webViewProfileActivity.loadingDialog = dialog
                    }
                } else {
                    // When loading ends, the dialog is dismissed if it is showing and the
                    // reference is dropped, so the next loading state creates a new one.
                    val dialog = webViewProfileActivity.loadingDialog
                    if (dialog != null && dialog.isShowing) {
                        webViewProfileActivity.loadingDialog?.dismiss()
                    }
                    webViewProfileActivity.loadingDialog = null
                }

                if (state.showError) {
                    MaterialAlertDialogBuilder(webViewProfileActivity)
                        .setTitle(webViewProfileActivity.getString(R.string.generic_error))
                        .setMessage(webViewProfileActivity.getString(R.string.generic_error_desc))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, app.menu.DialogDismissListener(7))
                        .create()
                        .show()
                    // The error flag is cleared right after the dialog is shown.
                    webViewProfileActivity.viewModel.errorVisible.value = false
                }
            }
        }
    }

    /**
     * Gallery type 0 adds the map button. Type 100 installs a fragment-based pager adapter. Every
     * type then refreshes the images, thumbnails, position and listeners.
     */
    private suspend fun bindGallery(value: Any?) {
        val state = value as gallery.GalleryState
        val galleryType = state.type
        val imageGallerySectionView = target as gallery.GallerySectionFragment
        val galleryView = imageGallerySectionView.binding.galleryView

        // The map views are only ever made visible here; types other than 0 do not hide them.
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

        // The gallery view's item list, its type and the pager adapter are all refreshed with the
        // same images.
        galleryView.items.clear()
        galleryView.items.addAll(imageUrlList)
        galleryView.galleryType = galleryType
        galleryView.pagerAdapter.setItems(imageUrlList, galleryType)
        val pagerAdapter = galleryView.pagerAdapter
        // The image click callback can only be attached to an ImagePagerAdapter.
        if (pagerAdapter is galleryimages.ImagePagerAdapter) {
            pagerAdapter.onImageClick = shared.GalleryViewCallback(galleryView, 28)
        }
        (pagerAdapter as RecyclerView.Adapter<*>).notifyDataSetChanged()

        // Labels are paired with thumbnails only when there are any
        val thumbItems = if (imageLabels.isNotEmpty()) {
            // zip stops at the shorter list. With 5 thumbnails and 3 labels, for example, only 3
            // thumb items are made. Without labels, every thumbnail gets an empty label.
            thumbnailsUrlList.zip(imageLabels) { thumb, label -> gallery.ThumbItem(thumb, label) }
        } else {
            thumbnailsUrlList.map { thumb -> gallery.ThumbItem(thumb, "") }
        }
        galleryView.thumbAdapter.thumbs.clear()
        galleryView.thumbAdapter.thumbs.addAll(thumbItems)
        val thumbAdapter = galleryView.thumbAdapter
        // Type 0 uses the map icon for thumbnails; every other type uses the other icon.
        thumbAdapter.iconRes = if (galleryType == 0) {
            R.drawable.detail_treeview_map
        } else {
            R.drawable.detail_treeview_nodo
        }
        thumbAdapter.notifyDataSetChanged()

        val pager = galleryView.binding.pager
        val position = state.position
        // If the pager is already laid out with no pending layout, it jumps to the position
        // without animation. Otherwise the jump is deferred to a layout-change listener carrying
        // the position.
        if (pager.isLaidOut && !pager.isLayoutRequested) {
            galleryView.binding.pager.setCurrentItem(position, false)
        } else {
            pager.addOnLayoutChangeListener(gallery.PendingPageLayoutListener(galleryView, position, 0))
        }

        // Page and thumbnail selection run immediately, even when the pager jump above was
        // deferred.
        galleryView.selectPage(position, false)
        galleryView.selectThumbnail(position)

        // The contains checks keep repeated emissions from registering the same listener twice.
        if (!galleryView.listeners.contains(imageGallerySectionView)) {
            galleryView.listeners.add(imageGallerySectionView)
        }
        // The vertical scroll listener is added only with an ImagePagerAdapter, and only when the
        // fragment has one.
        if (galleryView.getAdapter() is galleryimages.ImagePagerAdapter) {
            imageGallerySectionView.verticalScrollListener?.let {
                if (!galleryView.scrollListeners.contains(it)) {
                    galleryView.scrollListeners.add(it)
                }
            }
        }
    }

    /**
     * Replaces the holder's current snapshot with the emitted one.
     */
    private suspend fun storeSnapshot(value: Any?) {
        (target as snapshots.SnapshotHolder).current.set(
            value as snapshots.Snapshot,
        )
    }

    /**
     * Works like kind 1 but always assigns sections, even an empty list, and reads the adapter
     * without a null check.
     */
    private suspend fun bindControls(value: Any?) {
        val state = value as controls.ControlsState
        val viewHolderItems = state.items
        val controlsAdapter = (target as controls.ControlsFragment).adapter
        controlsAdapter.sections = state.sections
        // The adapter's list is cleared and refilled in place, so it must be an ArrayList, and
        // notifyDataSetChanged is needed afterwards.
        with(controlsAdapter.items as ArrayList<Any?>) {
            clear()
            addAll(
                viewHolderItems,
            )
        }
        controlsAdapter.notifyDataSetChanged()
    }

    /**
     * SelectLocality opens locality search. OpenThread shows the thread in the detail pane on
     * two-pane layouts or in its own activity otherwise. Other events are ignored.
     */
    private suspend fun handleNavigationEvent(value: Any?) {
        val event = value as shared.NavigationEvent
        val fragment = target as messaging.ThreadListFragment
        if (event == shared.SelectLocality) {
            val context = fragment.requireContext()
            extensions.AndroidExtensions.startActivitySafely(
                context,
                app.locality.search.LocalityIntents.localityIntent(context, null, null),
            )
        } else if (event is shared.OpenThread) {
            // Two-pane mode marks the thread as selected in the list and rebinds it so the
            // selection shows.
            if (fragment.isTwoPane()) {
                val thread = event.thread
                val threadsAdapter = fragment.threadsAdapter
                threadsAdapter.selectedItem = thread
                threadsAdapter.notifyDataSetChanged()
                val detailPane = fragment.detailPane
                // Without a detail pane the selection is still marked, but no detail is shown.
                if (detailPane != null) {
                    val pane = detailPane as messaging.ThreadPaneFragment
                    val placeholder = pane.binding.placeholder
                    if (placeholder != null) {
                        // The placeholder is hidden before the detail fragment is added.
                        placeholder.container.visibility = View.GONE
                    }
                    val transaction = pane.childFragmentManager.beginTransaction()
                    // replace removes any thread detail already in the container and adds the new
                    // one with the thread as its argument, tagged "Messaging".
                    transaction.replace(
                        2131363432,
                        messaging.thread.ThreadDetailFragment::class.java,
                        bundleOf("arg_thread" to thread),
                        "Messaging",
                    )
                    // commit is asynchronous; if it runs after the fragment's state is saved, it
                    // throws IllegalStateException.
                    transaction.commit()
                }
            } else {
                val thread = event.thread
                val context = fragment.requireContext()
                val launcher = fragment.threadLauncher
                val intent = Intent(context, MessagingThreadDetailActivity::class.java)
                // The thread goes under the same "arg_thread" key used in two-pane mode.
                intent.putExtra("arg_thread", thread)
                launcher.launch(intent, null)
            }
        }
    }

    /**
     * Sends the event through the target's channel, suspending until it is accepted. If the
     * channel is closed, the event is dropped instead of failing the collection.
     */
    public suspend fun sendToProducer(event: g2.a0_2) {
        try {
            val producer = target as g2.l1_2
            (producer as g2.m1_2).a.send(event)
        } catch (_: ClosedSendChannelException) {
            // The receiving side is closed; the event is dropped.
        }
    }

    /**
     * Emits into the target's shared flow first and records the value only after emit returns. If
     * emit is cancelled or throws, nothing is recorded.
     */
    public suspend fun emitIndexed(value: IndexedValue<*>) {
        val sharedFlow = (target as Af.SharedFlowWithRecorder).c as MutableSharedFlow<Any?>
        sharedFlow.emit(value)
        val recorder = (target as Af.SharedFlowWithRecorder).b as I.S_2
        recorder.n(value)
    }
}
