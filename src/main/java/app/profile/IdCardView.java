/*
 * Shows the card data returned after a successful submission.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.my.IdCardBean;

public interface IdCardView extends BaseView {

    void showIdCard(IdCardBean idCardBean);

}
