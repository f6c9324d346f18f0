// Stands in for the entry to Lottie's keyframe parser (com.airbnb.lottie.parser.KeyframesParser),
// which Lottie keeps to its own package, and hands on to it.
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

public final class KeyframesAccess {

    private KeyframesAccess() {
    }

    /**
     * The keyframes that reader holds, each value read by valueParser (one of Lottie's value
     * parsers) and scaled by scale.
     */
    @SuppressWarnings("unchecked")
    public static List<Keyframe<Object>> parse(JsonReader reader, LottieComposition composition, float scale,
            Object valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, (ValueParser<Object>) valueParser, multiDimensional);
    }
}
