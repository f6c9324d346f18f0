package app.fragment;

import android.os.BaseBundle;

import delegates.LazyValue;

import kotlin.jvm.functions.Function0;
import kotlin.text.MatchGroup;
import kotlin.text.MatcherMatchResult;
import kotlin.text.MatcherMatchResult$groups$1;
import kotlin.text.Regex;

/**
 * Reads one fragment argument, depending on mode. Mode 0 returns capture group 1 of "video_url"
 * matched against the shared regex. Any other mode returns "counter_text" as stored.
 */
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
                YoutubeVideoFragmentCompanion ctxCompanion = YoutubeVideoFragment.Companion;
                LazyValue lazy = VideoUrlPatternHolder.videoUrlRegex;
                BaseBundle args = ctx.getArguments();
                String url = args != null ? args.getString("video_url") : null;
                // A missing or empty URL returns null without building the regex.
                if (url != null && url.length() != 0) {
                    Regex youtubeRegex = (Regex) VideoUrlPatternHolder.videoUrlRegex.getValue();
                    Regex.Companion regexCompanion = Regex.b;
                    MatcherMatchResult matchResult = youtubeRegex.b(0, url);
                    // A missing match, missing groups or missing group 1 each give null instead of
                    // throwing.
                    if (matchResult != null) {
                        MatcherMatchResult$groups$1 groups = matchResult.c;
                        if (groups != null) {
                            MatchGroup group = groups.f(1);
                            if (group != null) {
                                return group.a;
                            }
                        }
                    }
                }
                return null;
            default:
                YoutubeVideoFragment ctx2 = fragment;
                YoutubeVideoFragmentCompanion ctxCompanion2 = YoutubeVideoFragment.Companion;
                BaseBundle args2 = ctx2.getArguments();
                // Absent arguments give null. A missing "counter_text" key also gives null.
                if (args2 != null) {
                    return args2.getString("counter_text");
                }
                return null;
        }
    }
}
