package unnamed;

import java.text.DecimalFormat;

/**
 * Formats a measured figure (metres, kcal) with at most two decimals and no trailing zeros.
 */
public class UnitFormat {

    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
