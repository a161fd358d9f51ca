/*
 * Receives each page of interaction records that the presenter loads.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.community.InteractData;

import java.util.List;

import app.mvp.BaseView;

public interface InteractView extends BaseView {
    void showInteracts(List<InteractData> interacts);
}
