package app.fragment;

import kotlin.Lazy;

import it.mivenia.android.messaging.data.model.MessagingDataSource;

import kotlin.LazyKt;

/**
 * Shared by every FragmentArgumentReader. It is built on the first getValue and then reused.
 */
public abstract class VideoUrlPatternHolder {
  // Lazily built regex whose first group is read from the "video_url" argument
  public static final Lazy videoUrlRegex = LazyKt.lazy(new MessagingDataSource(1));
}
