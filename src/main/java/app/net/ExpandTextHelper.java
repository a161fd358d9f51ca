/*
 * Builds a spannable copy of a notice's text in which each web link match is a clickable span that
 * reports its URL to the callback. The copy goes to the expandable view with the list's collapsed
 * states and the row position. Link taps are then enabled on the view's child text views.
 */
package app.net;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.regex.Matcher;

/**
 * Fills an expandable text of a notice list with the notice's text, its web links made tappable.
 */
public class ExpandTextHelper {

    public interface TextClickCallback {
        void onTextClick(String url);
    }

    public static void bindText(ExpandableTextView view, String text, SparseBooleanArray collapsedStates, int position,
                                TextClickCallback callback) {
        // Null text becomes empty, so the matcher and span get a string and no span is added.
        String body = text == null ? "" : text;
        SpannableString span = new SpannableString(body);
        Matcher matcher = Patterns.WEB_URL.matcher(body);
        while (matcher.find()) {
            // Each match captures its own final URL, so each span reports the link it covers.
            final String url = matcher.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no callback, tapping a link does nothing.
                    if (callback != null) {
                        callback.onTextClick(url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span, collapsedStates, position);
        // Links only react to taps with a link movement method on the text view.
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only direct children are checked; a text view nested deeper gets no link movement.
            if (view.getChildAt(i) instanceof TextView) {
                ((TextView) view.getChildAt(i)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
