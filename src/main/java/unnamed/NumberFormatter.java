package unnamed;

import java.util.Locale;

/**
 * Writes a number zero-padded to a width, for example format(7, 4) gives "0007".
 */
public class NumberFormatter {
    public static String format(long number, int width) {
        return String.format(Locale.US, "%0" + width + "d", number);
    }
}
