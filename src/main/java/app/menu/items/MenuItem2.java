package app.menu.items;

/**
 * Base for side-menu entries, holding a title resource, an optional subtitle, an icon, an optional
 * badge and a fallback icon.
 */
public abstract class MenuItem2 {
    public final Integer badge;
    public final Integer fallbackIcon;
    public final int iconRes;
    public final String subtitle;
    public final int titleRes;

    public MenuItem2(int i, String str, int i2, Integer num, int i3) {
        // The fallback icon is always the login entry icon, whatever arguments are passed.
        Integer valueOf = Integer.valueOf(R.drawable.login_entry_icon);
        // Bit 2 of i3 drops the subtitle, bit 8 drops the badge.
        String str2 = (i3 & 2) != 0 ? null : str;
        // Example: flags 42 (32+8+2) null out both subtitle and badge, while 40 (32+8) keep the
        // subtitle and drop the badge; bit 32 is not read here.
        Integer num2 = (i3 & 8) != 0 ? null : num;
        this.titleRes = i;
        this.subtitle = str2;
        this.iconRes = i2;
        this.badge = num2;
        this.fallbackIcon = valueOf;
    }
}
