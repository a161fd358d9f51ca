/*
 * Returns the string "true" or a message to show. The checks run in order: length, characters,
 * province code, birth date, then check character. The first failing check sets the message.
 */
package app.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Checks a mainland resident ID number (18 characters): province code, date of birth and the
 * ISO 7064 mod 11-2 check character.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    /** "true" for a valid number, otherwise the reason to show. */
    public static String validate(String idNumber) {
        // Null counts as empty and fails the length check; upper-casing accepts a lower-case x.
        String id = idNumber == null ? "" : idNumber.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
            return "身份证号码前17位应为数字，最后一位为数字或X";
        }
        // The first two digits are the province code.
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as "20230230" with a ParseException instead of
        // rolling them into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // Characters 6 to 13 hold the birth date; a future date or a year before 1900 is
            // rejected.
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CHARS: a sum of 189 leaves 2, so the last character must be 'X';
        // a remainder of 0 needs '1'.
        if (CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "true";
    }
}
