package options;

public final class TextValue {
    public final String hint;
    public final String name;
    public final int options;

    // Bits 2 and 4 of defaultsMask mark options and hint as left at their defaults.
    public TextValue(String name, int options, String hint, int defaultsMask) {
        // Parameters are overwritten before the fields are set, so a masked option stores 0 and a
        // masked hint stores null.
        options = (defaultsMask & 2) != 0 ? 0 : options;
        hint = (defaultsMask & 4) != 0 ? null : hint;
        this.name = name;
        this.options = options;
        this.hint = hint;
    }
}
