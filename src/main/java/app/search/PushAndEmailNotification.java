/*
 * Immutable alerts state holding four flags: for push and for e-mail, whether the switch is
 * enabled and whether it is checked. The two Visibility getters return the enabled flags, and the
 * Checked getters return the checked ones. equals, hashCode and toString each cover all four
 * flags, in the order push enabled, push checked, e-mail enabled, e-mail checked.
 */
package app.search;

import hashing.BundleUtils;

public final class PushAndEmailNotification implements AlertsState {
    public final boolean emailSwitchChecked;
    public final boolean emailSwitchEnabled;
    public final boolean pushSwitchChecked;
    public final boolean pushSwitchEnabled;

    /**
     * The argument order is push enabled, push checked, e-mail enabled, e-mail checked. All four
     * are booleans, so swapping two still compiles but mixes up the switches.
     */
    public PushAndEmailNotification(boolean z, boolean z2, boolean z3, boolean z4) {
        this.pushSwitchEnabled = z;
        this.pushSwitchChecked = z2;
        this.emailSwitchEnabled = z3;
        this.emailSwitchChecked = z4;
    }

    /** Whether the push switch is shown, as the alerts section names it. */
    public final boolean getPushVisibility() {
        return this.pushSwitchEnabled;
    }

    public final boolean getPushChecked() {
        return this.pushSwitchChecked;
    }

    /** Whether the e-mail switch is shown, as the alerts section names it. */
    public final boolean getEmailVisibility() {
        return this.emailSwitchEnabled;
    }

    public final boolean getEmailChecked() {
        return this.emailSwitchChecked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushAndEmailNotification)) {
            return false;
        }
        PushAndEmailNotification pushAndEmailNotification = (PushAndEmailNotification) obj;
        // Compares the flags in constructor order and returns false at the first mismatch.
        if (this.pushSwitchEnabled != pushAndEmailNotification.pushSwitchEnabled) {
            return false;
        }
        if (this.pushSwitchChecked != pushAndEmailNotification.pushSwitchChecked) {
            return false;
        }
        if (this.emailSwitchEnabled != pushAndEmailNotification.emailSwitchEnabled) {
            return false;
        }
        return this.emailSwitchChecked == pushAndEmailNotification.emailSwitchChecked;
    }

    public final int hashCode() {
        // Folds push enabled, push checked and e-mail enabled in turn with BundleUtils.combine and
        // a multiplier of 31, then adds the hash of e-mail checked. It uses the same four flags as
        // equals.
        return Boolean.hashCode(this.emailSwitchChecked) + BundleUtils.combine(BundleUtils.combine(Boolean.hashCode(this.pushSwitchEnabled) * 31, 31, this.pushSwitchChecked), 31, this.emailSwitchEnabled);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PushAndEmailNotification(pushSwitchEnabled=");
        sb.append(this.pushSwitchEnabled);
        sb.append(", pushSwitchChecked=");
        sb.append(this.pushSwitchChecked);
        sb.append(", emailSwitchEnabled=");
        sb.append(this.emailSwitchEnabled);
        sb.append(", emailSwitchChecked=");
        sb.append(this.emailSwitchChecked);
        sb.append(")");
        return sb.toString();
    }
}
