/*
 * Builds the home page header from an inflated layout. It reads the "home_christmas_theme" flag
 * from the repository's providers, in order, and falls back to false if none has it. The flag
 * chooses between an endless Lottie animation with a festive logo and the plain logo. The logo and
 * tagline are looked up by resource name with the lowercased country code, and the Italian
 * resources are used when no match exists. The title is either aligned to the logo and autosized,
 * or stretched to full width, depending on config, and it is hidden when the tagline is empty.
 */
package it.mivenia.android.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieDrawable
import app.common.util.CountryCodes
import flags.FlagsRepository
import homepage.HeaderHomePageBinding
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import java.util.Locale
import logging.Logger
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat

class HeaderHomePage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    internal val binding: HeaderHomePageBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.header_home_page, this, false)
            .apply { addView(this) }

        binding = HeaderHomePageBinding.bind(view)
        // Throws if the flags provider is not a `FlagsRepository`.
        val flagsRepository = ServiceLocator.provider.appFlagsProvider.second as FlagsRepository
        // first provider that knows the flag wins
        var christmasTheme: Boolean? = null
        // Each provider that returns null logs a warning, and the loop moves on; the first
        // non-null value ends the search.
        for (configProvider in flagsRepository.providers) {
            val value = configProvider.getBoolean("home_christmas_theme")
            if (value != null) {
                Logger.info("HeaderHomePage", "Getting \"home_christmas_theme\" value from provider " + configProvider.getProviderName())
                christmasTheme = value
                break
            }
            Logger.warn("HeaderHomePage", "\"home_christmas_theme\" not found in provider " + configProvider.getProviderName())
        }
        // If no provider knows the flag, the plain design is used.
        val isChristmasDesign = christmasTheme ?: run {
            Logger.warn("HeaderHomePage", "\"home_christmas_theme\" not found on any provider, retrieving value from the default provider")
            false
        }
        if (isChristmasDesign) {
            binding.locottieView.visibility = View.VISIBLE
            binding.locottieView.enableMergePathsForKitKatAndAbove(true)
            binding.locottieView.setAnimation(R.raw.christmas_tree_home)
            binding.locottieView.setRepeatCount(LottieDrawable.INFINITE)
            binding.locottieView.playAnimation()

            // `Locale.ROOT` keeps lowercasing independent of the device language, so "IT" always
            // becomes "it" and the lookup is "ic_christmas_logo_it".
            val countryCode = CountryCodes.countryCode().lowercase(Locale.ROOT)
            var drawableId = context.resources.getIdentifier(
                "ic_christmas_logo_$countryCode",
                "drawable",
                context.packageName
            )
            // `getIdentifier` returns 0 when no resource has that name, so any country without its
            // own logo gets the Italian one.
            if (drawableId==0) {
                drawableId = R.drawable.ic_christmas_logo_it
            }
            binding.logoImageView.setImageResource(drawableId)
        } else {
            val countryCode = CountryCodes.countryCode().lowercase(Locale.ROOT)
            var drawableId = context.resources.getIdentifier(
                "ic_logo_$countryCode",
                "drawable",
                context.packageName
            )
            // Same fallback for the plain logo.
            if (drawableId==0) {
                drawableId = R.drawable.ic_logo_it
            }
            binding.logoImageView.setImageResource(drawableId)
        }

        // Matching start and end rules make the title exactly as wide as the logo; the text then
        // shrinks or grows between 12 and 20 sp in 1 sp steps to fit.
        if (ServiceLocator.config.isTitleAlignedToLogo()) {
            (binding.titleView.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(
                    RelativeLayout.ALIGN_START,
                    binding.logoImageView.id
                )
                addRule(
                    RelativeLayout.ALIGN_END,
                    binding.logoImageView.id
                )
            }.let { binding.titleView.layoutParams = it }
            // On API 27+ autosizing goes through `TextViewCompat`; on older versions it is applied
            // only if the view implements `AutoSizeableTextView`, and otherwise the title keeps a
            // fixed size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                binding.titleView.run {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        12,
                        20,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                    )
                }
            } else if (binding.titleView is AutoSizeableTextView) {
                binding.titleView.run {
                    (this as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                        12,
                        20,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                    )
                }
            }
        } else {
            ((binding.titleView.layoutParams as RelativeLayout.LayoutParams).apply {
                // Without logo alignment, the title spans the full width at its natural height.
                width = RelativeLayout.LayoutParams.MATCH_PARENT
                height = RelativeLayout.LayoutParams.WRAP_CONTENT
            }).let { binding.titleView.layoutParams = it }
        }

        val countryCode = CountryCodes.countryCode().lowercase(Locale.ROOT)
        var stringId = context.resources.getIdentifier(
            "homepage_tagline_$countryCode",
            "string",
            context.packageName
        )
        // A country without its own tagline falls back to the Italian string.
        if (stringId==0) {
            stringId = R.string.homepage_tagline_it
        }
        // An empty tagline hides the title entirely instead of showing an empty view.
        val stringContent = resources.getString(stringId)
        if (stringContent.isEmpty()) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.setText(stringId)
        }
    }

    /**
     * Only the search container is clickable through this listener; the rest of the header is
     * unaffected.
     */
    fun setOnSearchContainerClickListener(listener: OnClickListener) {
        binding.searchContainer.setOnClickListener(listener)
    }

    fun setOnTitleViewClickListener(listener: OnClickListener) {
        binding.titleView.setOnClickListener(listener)
    }
}
