// Stand-in for ExpandableTextView: a vertical LinearLayout whose text (id expandable_text) collapses to a few lines and toggles with the expand_collapse view, remembering the state per list position
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 8;

    protected TextView mTv;
    protected View mButton;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /** The library's child views, by their ids "expandable_text" and "expand_collapse"; a text view is made when missing. */
    private void findViews() {
        if (mTv != null) {
            return;
        }
        String pkg = getContext().getPackageName();
        View text = findViewById(getResources().getIdentifier("expandable_text", "id", pkg));
        if (text instanceof TextView) {
            mTv = (TextView) text;
        } else {
            mTv = new TextView(getContext());
            addView(mTv, 0);
        }
        mTv.setOnClickListener(this);
        mButton = findViewById(getResources().getIdentifier("expand_collapse", "id", pkg));
        if (mButton != null) {
            mButton.setOnClickListener(this);
        }
        applyState();
    }

    @Override
    public void onClick(View view) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
        if (mListener != null) {
            // Here the listener is called at once, while the library calls it when the expand or
            // collapse animation ends.
            mListener.onExpandStateChanged(mTv, !mCollapsed);
        }
    }

    private void applyState() {
        // The change here is immediate and the toggle view stays shown even for short text. The
        // library animates the height change and hides the toggle when the text fits within the
        // collapsed lines.
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (mButton != null) {
            mButton.setSelected(!mCollapsed);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        findViews();
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** For list rows: the collapsed state of each position is kept in collapsedStatus (collapsed by default). */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        findViews();
        applyState();
        setText(text);
    }

    public CharSequence getText() {
        return mTv == null ? "" : mTv.getText();
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
