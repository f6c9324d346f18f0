/*
 * Collects the two state flows of the media activity. With mode 0, each tabs state replaces the
 * fragment in the container with a new MediaFragment built from that state. With any other mode, a
 * media state that is finishing returns both gallery positions as the activity result and closes
 * the activity. Every emission returns Unit, so the collector never stops the flow.
 */
package app.media.ui;

import android.app.Activity;
import app.ads.analytics.AdInfo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.os.BundleKt;

import flows.FlowCollector;


import it.mivenia.android.R;
import it.mivenia.android.media.presentation.MediaActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MediaEventCollector implements FlowCollector {
    // 0 shows the tab items, any other value handles the finishing state
    public final int mode;
    public final MediaActivity activity;

    public MediaEventCollector(MediaActivity mediaActivity, int i) {
        this.mode = i;
        this.activity = mediaActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MediaActivity mediaActivity = this.activity;
        switch (this.mode) {
            case 0:
                TabsUiState tabsUiState = (TabsUiState) obj;
                // The tab position from the state becomes the new fragment's "tab_position"
                // argument.
                int i = tabsUiState.tabItemPosition;
                int none = MediaActivity.NONE;
                FragmentManager supportFragmentManager = mediaActivity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                MediaFragment.Companion.getClass();
                List list = tabsUiState.mediaTabItems;
                AdInfo adInfo = tabsUiState.adInfo;
                MediaFragment tabItemsFragment = new MediaFragment();
                // These argument keys match the intent extras that MediaViewModel.ActivityFactory
                // reads. The items are copied into a new ArrayList before they go into the bundle.
                Bundle arguments = BundleKt.bundleOf(new Pair("tab_position", Integer.valueOf(i)), new Pair("items", new ArrayList((Collection) list)), new Pair("adInfo", adInfo));
                tabItemsFragment.setArguments(arguments);
                // The listener is set on the fragment object and is not stored in its arguments
                // bundle.
                tabItemsFragment.setItemListener(mediaActivity);
                // replace removes whatever fragment is in R.id.container, so every tabs emission
                // swaps in a fresh fragment.
                transaction.replace(R.id.container, tabItemsFragment, null);
                // FragmentTransaction.commit only schedules the transaction; the manager runs it
                // later on the main thread.
                transaction.commit();
                break;
            default:
                MediaUiState mediaUiState = (MediaUiState) obj;
                // A state that is not finishing is ignored, so earlier emissions such as the
                // initial one change nothing.
                if (mediaUiState.isFinishing) {
                    Intent intent = new Intent();
                    intent.putExtra("photo_start_position", mediaUiState.photoGalleryItemPosition);
                    intent.putExtra("floor_plans_start_position", mediaUiState.floorPlansGalleryItemPosition);
                    // The caller gets both gallery positions back to
                    // restore its place.
                    mediaActivity.setResult(Activity.RESULT_OK, intent);
                    MediaActivity.finishViaSuper(mediaActivity);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
