package app.ad2;

/**
 * A sorting option of the ads lists, as the sort picker offers it: its label, its key ("OF0" to
 * "OF6"), the group it is listed in (0 the default order, 1 the descending ones, 2 the ascending
 * ones), the order that the search API takes for it (the "of" and "od" request values, null when
 * the API cannot sort that way), the order of the lists that the app keeps itself, and the flags
 * of the lists that offer it.
 */
public final class SortItem {
    private final int labelRes;
    private final String key;
    private final int group;
    private final SortMapping sortMapping;
    private final SortMapping mapping;
    private final int flags;
    private final String accessibilityHintRes;
    private final Integer iconRes;

    public SortItem(int labelRes, String key, int group, SortMapping sortMapping, SortMapping mapping, int flags) {
        this(labelRes, key, group, sortMapping, mapping, flags, null, null);
    }

    /** An option that also names what accessibility reads for it and its icon (either may be null). */
    public SortItem(int labelRes, String key, int group, SortMapping sortMapping, SortMapping mapping, int flags,
                    String accessibilityHintRes, Integer iconRes) {
        this.accessibilityHintRes = accessibilityHintRes;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.key = key;
        this.group = group;
        this.sortMapping = sortMapping;
        this.mapping = mapping;
        this.flags = flags;
    }

    /** The string resource of the option's label. */
    public int getLabelRes() {
        return labelRes;
    }

    public String getKey() {
        return key;
    }

    /** The option's key, under the name that the searches read it. */
    public String getId() {
        return key;
    }

    /** The option's key, as the sort picker compares it with the search's current sort. */
    public String getSortType() {
        return key;
    }

    /** The order that the search API takes for this option, as the sort picker reads it: {@link #getSortMapping()}. */
    public SortMapping getFilterOption() {
        return sortMapping;
    }

    /** The order that the search API takes for this option, or null when it has none. */
    public SortMapping getSortMapping() {
        return sortMapping;
    }

    /** What accessibility reads for the option, or null to read its label. */
    public String getAccessibilityHintRes() {
        return accessibilityHintRes;
    }

    /** The drawable resource of the option's icon, or null when it has none. */
    public Integer getIconRes() {
        return iconRes;
    }

    /** The column and direction of the lists that the app keeps itself. */
    public SortMapping getMapping() {
        return mapping;
    }

    @Override
    public String toString() {
        return "SortItem(labelRes=" + labelRes + ", key=" + key + ", group=" + group + ", sortMapping=" + sortMapping
                + ", mapping=" + mapping + ", flags=" + flags + ")";
    }
}
