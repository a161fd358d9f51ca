package com.norviza.clubprogram.widget.toprightmenu;

/** Tap on a row of the top-right menu. */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position);
}
