/*
 * Hosts an ObneVanFragment in the left container of a SplitFragmentBinding layout and hands it the
 * Agency parcelable read from the launching intent under ARG_AGENCY. The fragment transaction runs
 * only on a fresh start, and the layout comes from inflateBinding.
 */
package it.mivenia.android.agency.presentation

import obnevan.ObneVanFragment
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import app.presentation.ViewBindingActivity
import agency.Agency
import homepage.SplitFragmentBinding

class ObneVanActivity : ViewBindingActivity<SplitFragmentBinding>() {
    override fun setupData(savedInstanceState: Bundle?) {
        // Skipped when state is restored, because the fragment manager re-creates the fragment
        // itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    binding.leftFragmentContainer.id,
                    ObneVanFragment().apply {
                        // requireNotNull throws if the intent has no Agency under ARG_AGENCY, so
                        // every launch must supply one.
                        arguments =
                            bundleOf(
                                ARG_AGENCY to
                                    requireNotNull(
                                        IntentCompat.getParcelableExtra(intent, ARG_AGENCY, Agency::class.java),
                                    ),
                            )
                    },
                    "AdDetailActivity",
                )
                commit()
            }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) = Unit

    override fun inflateBinding(inflater: LayoutInflater): SplitFragmentBinding {
        return SplitFragmentBinding.inflate(inflater)
    }

    companion object {
        /**
         * The same key names the intent extra and the fragment's argument.
         */
        const val ARG_AGENCY = "arg_agency"
    }
}
