/*
 * Result callbacks that UserPresenter invokes for version checks, loading the current user's
 * details and phone-code login.
 */
package app.chat;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.login.UserData;

public interface MainView extends BaseView {
   void onCodeSuccess();

   void onRequestFailed(String message);

   void onUserLoadFailed();

   void onUserLoaded(boolean isRefresh, UserData userData);

   void onUserRefreshed();

   void onVersionCheckFailed();

   void onVersionUpdated();
}
