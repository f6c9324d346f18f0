package onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.dispatch3.CountryStepFragment
import finalpage.FinalPageFragment
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import page.CarouselPage
import pages.CountryPage
import pages.FinalPage
import welcomepage.WelcomePageFragment

/** Tells the onboarding's pages apart: each page is an object, so equal means the same page. */
private object CarouselPageComparator : DiffUtil.ItemCallback<CarouselPage>() {
    override fun areItemsTheSame(oldItem: CarouselPage, newItem: CarouselPage): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: CarouselPage, newItem: CarouselPage): Boolean = oldItem == newItem
}

/**
 * The pager of [OnBoardingActivity]: one fragment for each of the pages submitted to [differ]
 * (the country choice, the last page, a welcome page for the others).
 */
internal class OnBoardingPagerAdapter(activity: OnBoardingActivity) : onboarding2.OnBoardingPagerAdapter(activity) {

    /** The pages shown, in order. */
    val differ: AsyncListDiffer<CarouselPage> = AsyncListDiffer(this, CarouselPageComparator)

    init {
        // The pages follow the activity's view model once the activity is created.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                activity.viewModel.state.collect { differ.submitList(it.pages) }
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun createFragment(position: Int): Fragment =
        when (differ.currentList[position]) {
            CountryPage -> CountryStepFragment()
            FinalPage -> FinalPageFragment()
            else -> WelcomePageFragment()
        }
}
