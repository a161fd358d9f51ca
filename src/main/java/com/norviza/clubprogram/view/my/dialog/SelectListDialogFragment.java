/*
 * Builds one RadioButton per string in items at view creation, checks the first, and on confirm
 * maps the checked button back to its string for OnItemSelectListener. The RadioGroup is kept in
 * optionGroup between onViewCreated and the click, and the child index of the checked button is
 * used as the index into items. Cancel, a missing listener or no checked button close the dialog
 * without a report.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/**
 * Bottom sheet with a title and a single-choice list (the first item checked at the start);
 * confirm reports the checked item's text. Title and buttons are bound by
 * SelectListDialogFragment_ViewBinding.
 */
public class SelectListDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Must be non-null; an empty array gives an empty list and confirm reports nothing.
     */
    private final String[] items;
    private final String title;
    private RadioGroup optionGroup;
    private OnItemSelectListener listener;

    public SelectListDialogFragment(String[] items, String title) {
        this.items = items;
        this.title = title;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    // The same setter under the name another caller uses.
    public void setOnItemSelectedListener(OnItemSelectListener listener) {
        setOnItemSelectListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(title);
        optionGroup = view.findViewById(R.id.rg_options);
        for (String item : items) {
            RadioButton option = new RadioButton(view.getContext());
            // A unique id lets the RadioGroup keep single choice and report the checked button by
            // id.
            option.setId(View.generateViewId());
            option.setText(item);
            optionGroup.addView(option);
        }
        if (items.length > 0) {
            optionGroup.check(optionGroup.getChildAt(0).getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Docked at the bottom across the full screen width, height following the list.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View view) {
        dismiss();
        if (view.getId() != R.id.tv_confirm || listener == null) {
            return;
        }
        // With nothing checked the id is -1, the lookup finds no view and indexOfChild gives -1,
        // so nothing is reported; otherwise e.g. the third button gives index 2 and items[2].
        int index = optionGroup.indexOfChild(optionGroup.findViewById(optionGroup.getCheckedRadioButtonId()));
        if (index >= 0) {
            listener.onItemSelect(items[index]);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(String item);
    }
}
