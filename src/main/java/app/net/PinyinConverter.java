package app.net;

/**
 * Sort keys for contact names. Latin letters and digits are kept as they are; other characters
 * (Chinese included: no pinyin table is bundled) become "#", so such names sort under "#".
 */
public class PinyinConverter {

    private static final PinyinConverter INSTANCE = new PinyinConverter();

    private PinyinConverter() {
    }

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append((c < 128 && Character.isLetterOrDigit(c)) ? c : '#');
        }
        return out.toString();
    }
}
