/*
 * Hosts a KeyFeaturesFragment in a single container. On a fresh start, setupData copies two intent
 * extras into the fragment's arguments under the same keys: the KeyFeaturesGroup list and the
 * feature tag strings. It then adds the fragment. If either extra is absent, null is passed on for
 * that key.
 */
package it.mivenia.android.ad.detail.feature.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import background.setBackgroundImage
import backgroundmode.BackgroundEndMode
import app.presentation.ViewBindingActivity
import androidx.core.os.bundleOf
import ad.detail.ui.KeyFeaturesFragment
import homepage.FragmentContainerBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import androidx.core.content.IntentCompat

/**
 * This class represents an **Activity** to display an [KeyFeaturesFragment].
 *
 * @constructor Create a new instance.
 */
class KeyFeaturesActivity : ViewBindingActivity<FragmentContainerBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) = FragmentContainerBinding.inflate(inflater)
    override fun setupViews(savedInstanceState: Bundle?) = Unit

    override fun setupData(savedInstanceState: Bundle?) {
        // When state is restored, the fragment manager re-adds the earlier fragment itself, so
        // adding one here would duplicate it.
        if (savedInstanceState != null) return

        // Send data to fragment.
        val features = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and above, the class-typed lookup through IntentCompat is used; older
            // versions use the untyped Intent call.
            IntentCompat.getParcelableArrayListExtra(
                intent,
                "arg_key_features_groups",
                KeyFeaturesGroup::class.java
            )
        } else {
            intent.getParcelableArrayListExtra<KeyFeaturesGroup>("arg_key_features_groups")
        }
        // Tags are plain strings, so no class-typed lookup is needed.
        val tags = intent.getStringArrayListExtra("arg_feature_tags")
        val args = KeyFeaturesFragment()
        args.arguments = bundleOf(
            "arg_key_features_groups" to features,
            "arg_feature_tags" to tags
        )

        // The fragment is added under the tag "KeyFeaturesActivity", which can be used to find it
        // again.
        supportFragmentManager.commit {
            add(
                R.id.fragment_container_view,
                args,
                "KeyFeaturesActivity"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The background is set before the superclass onCreate runs.
        setBackgroundImage(2131230898, BackgroundEndMode.SHORT)
        super.onCreate(savedInstanceState)
    }
}
