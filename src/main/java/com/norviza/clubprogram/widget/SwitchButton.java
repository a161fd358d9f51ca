package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

/** An on/off switch: a tap toggles it; setChecked, isChecked and OnCheckedChangeListener as CompoundButton. */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
