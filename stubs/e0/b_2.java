package e0;

import androidx.compose.ui.Alignment;

/**
 * Stands for Compose UI's Alignment.Companion as compiled composables read it: {@link #e} is
 * Center, {@link #k} CenterVertically.
 */
public final class b_2 {

    public static final Alignment e = Alignment.Companion.getCenter();

    public static final Alignment.Vertical k = Alignment.Companion.getCenterVertically();

    private b_2() {
    }
}
