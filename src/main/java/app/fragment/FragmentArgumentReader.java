/*
 * Supplies one string from the fragment's arguments Bundle on each invoke. Mode 0 reads
 * "video_url" and returns capture group 1 of the shared lazy regex, and any other mode returns
 * "counter_text" as stored. Both paths return null when the fragment has no arguments Bundle.
 */
package app.fragment;

import android.os.BaseBundle;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class FragmentArgumentReader implements Function0 {
    public final int mode;
    public final YoutubeVideoFragment fragment;

    public FragmentArgumentReader(YoutubeVideoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                YoutubeVideoFragment ctx = fragment;
                YoutubeVideoFragment.Companion ctxCompanion = YoutubeVideoFragment.Companion;
                Lazy lazy = VideoUrlPatternHolder.videoUrlRegex;
                BaseBundle args = ctx.getArguments();
                String url = args != null ? args.getString("video_url") : null;
                // A missing key and an empty string both skip the regex and yield null.
                if (url != null && url.length() != 0) {
                    // The regex is built on the first getValue call, and later calls reuse that
                    // same instance.
                    Regex youtubeRegex = (Regex) VideoUrlPatternHolder.videoUrlRegex.getValue();
                    // find starts at index 0 and takes the first match anywhere in the URL, so the
                    // whole string need not match.
                    MatchResult matchResult = youtubeRegex.find(url, 0);
                    // A missing match or a missing group 1 each give null instead of throwing.
                    if (matchResult != null) {
                        // Index 0 of the groups is the whole match, so index 1 is the first
                        // capture group.
                        MatchGroup group = matchResult.getGroups().get(1);
                        if (group != null) {
                            return group.getValue();
                        }
                    }
                }
                return null;
            default:
                YoutubeVideoFragment ctx2 = fragment;
                YoutubeVideoFragment.Companion ctxCompanion2 = YoutubeVideoFragment.Companion;
                BaseBundle args2 = ctx2.getArguments();
                if (args2 != null) {
                    // getString returns null when the key is absent.
                    return args2.getString("counter_text");
                }
                return null;
        }
    }
}
