package app.net;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Gates actions on the user's acceptance of the user agreement and privacy policy, and formats
 * chat times.
 */
public class AgreementChecker {

    /** True once the user has accepted the agreement and privacy policy. */
    public static boolean isAgreed() {
        return PermissionHelper.isPrivacyAccepted();
    }

    public static boolean check() {
        return isAgreed();
    }

    public static boolean isAllowed() {
        return isAgreed();
    }

    /** Chat time: "14:05" today, "昨天 14:05", "3月2日 14:05" this year, else "2023年3月2日 14:05". */
    public static String formatTime(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR) && !isYesterday) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (isYesterday) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
