package onboarding

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.dispatch3.CountryStepFragment
import app.onboarding.language.LanguageStepFragment
import finalpage.FinalPageFragment
import it.mivenia.android.R
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import page.CarouselPage
import pages.CountryPage
import pages.FinalPage
import pages.HighlightPage
import pages.LanguagePage
import pages.OverviewPage
import pages.PromotionPage
import tourpage.TourPageFragment
import welcomepage.WelcomePageFragment

/** Tells the onboarding's pages apart: each page is an object, so equal means the same page. */
private object CarouselPageComparator : DiffUtil.ItemCallback<CarouselPage>() {
    override fun areItemsTheSame(oldItem: CarouselPage, newItem: CarouselPage): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: CarouselPage, newItem: CarouselPage): Boolean = oldItem == newItem
}

/**
 * The pager of [OnBoardingActivity]: one fragment for each of the pages submitted to [differ] (by
 * the screen's collector, StateCollector kind 13): the language and the country steps, the tour
 * page that asks for the permission to notify (the overview), the last page, and a page of the
 * tour with its title and text for the others.
 */
internal class OnBoardingPagerAdapter(activity: OnBoardingActivity) : onboarding2.OnBoardingPagerAdapter(activity) {

    /** The pages shown, in order. */
    val differ: AsyncListDiffer<CarouselPage> = AsyncListDiffer(this, CarouselPageComparator)

    override fun getItemCount(): Int = differ.currentList.size

    override fun createFragment(position: Int): Fragment =
        when (differ.currentList[position]) {
            LanguagePage -> LanguageStepFragment()
            CountryPage -> CountryStepFragment()
            OverviewPage -> TourPageFragment()
            FinalPage -> FinalPageFragment()
            HighlightPage -> WelcomePageFragment.of(R.string.onboarding_highlight_title, R.string.onboarding_highlight_text)
            PromotionPage -> WelcomePageFragment.of(R.string.onboarding_promotion_title, R.string.onboarding_promotion_text)
            else -> WelcomePageFragment.of(R.string.onboarding_region_title, R.string.onboarding_region_text)
        }
}
