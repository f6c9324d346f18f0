/*
 * Holds one constant: a set of nine filter key strings, built once when the class loads.
 */
package app.search;

import java.util.Set;

public abstract class SearchFilterKeys {
    public static final Set supportedFilterKeys = kotlin.collections.ArraysKt.toSet(new String[]{"prp_luogo", "prp_categoria", "prp_contratto", "prp_prezzo", "prp_superficie", "prp_zones", "prp_metro", "prp_tipologia", "prp_sottotipologia"});
}
