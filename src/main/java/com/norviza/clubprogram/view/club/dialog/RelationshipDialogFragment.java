package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/** Bottom sheet to pick the guardian's relationship; a tap reports the choice and closes it. */
public class RelationshipDialogFragment extends BaseDialogFragment {

    private static final String[] RELATIONS = {"父亲", "母亲", "其他监护人"};

    private OnRelationSelectListener listener;

    public static RelationshipDialogFragment newInstance(String current) {
        Bundle args = new Bundle();
        args.putString("relation", current);
        RelationshipDialogFragment fragment = new RelationshipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRelationSelectListener(OnRelationSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_relationship, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String current = getArguments() == null ? null : getArguments().getString("relation");
        LinearLayout options = view.findViewById(R.id.layout_relations);
        for (final String relation : RELATIONS) {
            TextView option = new TextView(view.getContext());
            option.setText(relation);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 30, 0, 30);
            // The current choice is shown selected.
            option.setSelected(relation.equals(current));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onRelationSelected(relation);
                    }
                }
            });
            options.addView(option);
        }
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnRelationSelectListener {
        void onRelationSelected(String relation);
    }
}
