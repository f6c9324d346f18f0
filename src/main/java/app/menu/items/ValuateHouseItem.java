/*
 * Fixed house-valuation menu entry with one shared VALUATE_HOUSE instance.
 */
package app.menu.items;

public final class ValuateHouseItem extends MenuItem2 {
    /**
     * Flags 42 clear the subtitle and badge, which are already null here, leaving the title and
     * the valuation icon.
     */
    public static final ValuateHouseItem VALUATE_HOUSE = new ValuateHouseItem(R.string.myValuate, null, R.drawable.ic_menu_icon_house_evaluation, null, 42);

    /**
     * Equality is by class alone, so any ValuateHouseItem equals the shared instance; the constant
     * hashCode matches.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ValuateHouseItem);
    }

    public final int hashCode() {
        return 636143896;
    }

    public final String toString() {
        return "ValuateHouse";
    }

    public ValuateHouseItem(int i, String str, int i2, Integer num, int i3) {
        super(i, str, i2, num, i3);
    }
}
