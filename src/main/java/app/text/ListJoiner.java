/*
 * Joins list items with "; " between them. A null or empty list returns an empty string.
 */
package app.text;

import kotlin.collections.CollectionsKt;
import app.net.transform.ErrorMapper;

import java.util.List;

public final class ListJoiner {

    public static String joinWithSemicolon(List list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        // A limit of -1 means nothing is truncated. Each item is first turned into text through an
        // ErrorMapper transform.
        return CollectionsKt.joinToString(list, "; ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new ErrorMapper(4));
    }
}
