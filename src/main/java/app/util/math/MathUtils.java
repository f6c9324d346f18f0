package app.util.math;

public abstract class MathUtils {

    // Define a maximum value based on a safe threshold of 7 decimal places
    public static final long MAX_SAFE_VALUE = Long.MAX_VALUE / 10_000_000;

    /**
     * Example: 0.123456789 becomes 0.1234568. Values beyond MAX_SAFE_VALUE in magnitude are
     * returned unrounded, and NaN comes back as 0.0.
     */
    public static double roundToSevenDecimals(double value) {


        // Check if the value is within a safe range
        if (value > MAX_SAFE_VALUE || value < -MAX_SAFE_VALUE) {
            return value; // Return value if it's out of safe range to prevent overflow
        }

        // Multiply by 10^7 -> Round off -> Divide by 10^7
        return Math.round(value * 10_000_000.0) / 10_000_000.0;


    }
}
