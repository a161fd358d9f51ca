/*
 * Text helpers for input fields: a blank check, a weighted length where ASCII letters and digits
 * count 1 and every other character 2, and an InputFilter that caps text at that weighted length.
 */
package app.net;

import android.text.InputFilter;
import android.text.Spanned;

import com.norviza.clubprogram.application.MyApplication;

public class TextUtils2 {
    public static boolean isBlank(String text) {
        // The literal text "null" also counts as blank, alongside null and empty.
        return (android.text.TextUtils.isEmpty(text) || text.equals("null"));
    }

    //计算编辑框的字数
    public static int getDisplayLength(String text) {
        float length = 0;
        if (text != null && !text.isEmpty()) {
            for (char c : text.toCharArray()) {
                // 判断是否为英文字母或数字
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || Character.isDigit(c)) {
                    length += 1; // 英文字母或数字占用一个字符的宽度
                } else {
                    length += 2; // 其他字符（包括中文）占用两个字符的宽度
                }
            }
        }
        return (int) Math.ceil(length);
    }

    /**
     * 字母和数字算1位，其他字符（包括汉字）算2位的长度过滤器
     */
    public static class TextLengthFilter implements InputFilter {

        int maxLength;
        String pattern = "[\\u4e00-\\u9fa5]";

        public TextLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Weight of the text that stays after the edit: the whole field minus the span from
            // dstart to dend being replaced.
            int textLen = getDisplayLength(dest.toString()) - getDisplayLength(dest.subSequence(dstart, dend).toString());//当前输入框中的字符数
            int inputLen = getDisplayLength(source.toString());//当前输入内容的字符数
            if (textLen + inputLen > maxLength) {
                DialogHelper.showToast(MyApplication.getInstance().getApplicationContext(), "字数超过限制");
                // 超出最大长度则不再输入
                // 计算可输入的长度
                int remainingLength = maxLength - textLen;
                if (remainingLength <= 0) {
                    return "";
                } else {
                    // 按照可输入的长度截取输入的内容
                    int subLength;
                    // Keeps the longest prefix that fits: with max 10, "abcdefgh" in the field and
                    // 中文 typed, 2 remains, so 中 (2) fits and 中文 (4) does not, leaving 中.
                    for (subLength = 1; subLength <= source.length(); subLength++) {
                        String subStr = source.subSequence(0, subLength).toString();
                        if (getDisplayLength(subStr) > remainingLength) {
                            subLength--;
                            break;
                        }
                    }
                    return source.subSequence(0, subLength);
                }
            }
            // Returning source unchanged accepts the input as typed.
            return source;
        }
    }
}
