/*
 * Hosts an EnergyConsumptionFragment in a single container. On a fresh start, setupData reads the
 * EnergyClass parcel from the launching intent and hands it to the fragment as arguments under the
 * same "arg_energy_class" key, then adds the fragment.
 */
package it.mivenia.android.ad.detail.energy.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import background.setBackgroundImage
import backgroundmode.BackgroundEndMode
import app.presentation.ViewBindingActivity
import androidx.core.os.bundleOf
import energy.EnergyConsumptionFragment
import homepage.FragmentContainerBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import parcel.ParcelUtils

/**
 * This class represents an **Activity** to display an [EnergyConsumptionFragment].
 *
 * @constructor Create a new instance.
 */
class EnergyEfficiencyActivity : ViewBindingActivity<FragmentContainerBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) = FragmentContainerBinding.inflate(inflater)
    override fun setupViews(savedInstanceState: Bundle?) = Unit

    override fun setupData(savedInstanceState: Bundle?) {
        // A non-null state means the fragment manager is already restoring the previously added
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState != null) return

        // Send data to fragment.
        val energyClass = ParcelUtils.getParcelableExtra(intent, "arg_energy_class", EnergyClass::class.java)!!
        val args = EnergyConsumptionFragment()
        args.arguments = bundleOf(
            "arg_energy_class" to energyClass
        )

        // The fragment is added under the tag "EnergyEfficiencyActivity", which can be used to
        // find it again.
        supportFragmentManager.commit {
            // Attach fragment.
            add(
                R.id.fragment_container_view,
                args,
                "EnergyEfficiencyActivity"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The background is set before the superclass onCreate runs.
        setBackgroundImage(2131230898, BackgroundEndMode.SHORT)
        super.onCreate(savedInstanceState)
    }
}
