package unnamed;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a time in milliseconds as "mm:ss", or as "h:mm:ss" from one hour on. For example,
     * 253000 gives "04:13" and 3723000 gives "1:02:03".
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
