/*
 * View contract that receives a blink box result bean or an error text.
 */
package app.profile;

import com.norviza.clubprogram.entiy.BlinkBoxResultBean;

import app.mvp.BaseView;

/**
 * 盲盒视图接口
 */
public interface BlinkBoxView extends BaseView {

    void showBlinkBoxResult(com.norviza.clubprogram.entiy.BlinkBoxResultBean data);

    void showError(String message);
}
