/*
 * Runs MainView's data requests through dataManager on the io scheduler, handles each result on
 * the main thread, and hands every subscription to addDisposable. Version, user-detail and login
 * results reach the view through its callbacks after a code 1 check; red points, cards and
 * extended info are cached on MyApplication without such a check. Some loads chain:
 * refreshCardVipTime ends by calling loadCardList, and loadUserExtInfo also starts loadRedPoints.
 */
package app.chat;

import app.analytics.AnalyticsLogger;
import app.event.RedPointRefreshEvent;
import app.event.VersionUpdateEvent;
import app.mvp.BasePresenter;
import app.net.PreferenceUtils;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class UserPresenter extends BasePresenter<MainView> {
   public void checkAppVersion() {
      // On code 1 the version data is stored on the application before VersionUpdateEvent and the
      // view callback, so either can read it.
      this.addDisposable(this.dataManager.getVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<VersionData>>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            UserPresenter.this.view.onVersionCheckFailed();
         }

         @Override
         public void onNext(BaseData<VersionData> data) {
            super.onNext(data);
            if(data.getCode() == 1) {
               MyApplication.getInstance().setVersionData(data.getData());
               EventBus.getDefault().post(new VersionUpdateEvent());
               UserPresenter.this.view.onVersionUpdated();
            } else {
               UserPresenter.this.view.onVersionCheckFailed();
            }

         }
      }));
   }

   /**
    * Passes notifyRefreshed false, so onUserRefreshed is never called from this path.
    */
   public void refreshUserInfo(boolean isRefresh) {
      this.fetchUserInfo(isRefresh, false);
   }

   public void fetchUserInfo(boolean isRefresh, boolean notifyRefreshed) {
      UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
      String userId = userInfo.getUserId();
      String token = userInfo.getToken();
      // The current user's id goes in both the first and third arguments, with its token between
      // them.
      this.addDisposable(this.dataManager.getUserDetail(userId, token, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<UserData>>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            UserPresenter.this.view.onUserLoadFailed();
         }

         @Override
         public void onNext(BaseData<UserData> data) {
            super.onNext(data);
            // With view null the result is dropped.
            if(UserPresenter.this.view != null) {
               if(data.getCode() == 1) {
                  UserPresenter.this.view.onUserLoaded(isRefresh, data.getData());
                  // onUserRefreshed comes only after onUserLoaded, and only when the caller asked
                  // for it.
                  if(notifyRefreshed) {
                     UserPresenter.this.view.onUserRefreshed();
                  }
               } else {
                  UserPresenter.this.view.onUserLoadFailed();
               }

            }
         }
      }));
   }

   public void loadRedPoints() {
      this.addDisposable(this.dataManager.getRedPoints().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<List<RedPointBean>>>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
         }

         @Override
         public void onNext(BaseData<List<RedPointBean>> data) {
            super.onNext(data);
            // The list is stored whatever the response code, then RedPointRefreshEvent lets
            // subscribers read the new points.
            MyApplication.getInstance().setRedPoints(data.getData());
            EventBus.getDefault().post(new RedPointRefreshEvent());
         }
      }));
   }

   /**
    * Uploads device identifiers for an activation event; the outcome is only logged and the view
    * is not told.
    */
   public void uploadEvent(String imei, String oaid, String deviceId, String model, String sourceFor, String ua) {
      this.addDisposable(this.dataManager.activeEvent(imei, oaid, deviceId, model, sourceFor, ua).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            AnalyticsLogger.log("回传失败:uploadEventActive");
         }

         @Override
         public void onNext(BaseData data) {
            super.onNext(data);
            // Only code 1 logs success; any other code logs a failure entry.
            if(data.getCode() == 1) {
               AnalyticsLogger.log("回传成功:uploadEventActive");
            } else {
               AnalyticsLogger.log("回传失败:duploadEventActive");
            }

         }
      }));
   }

   public void login(String phone, String code) {
      // Despite the name, the request is verifyMobile; the UserData in the response is not stored
      // here, and code 1 just calls onCodeSuccess.
      this.addDisposable(this.dataManager.verifyMobile(phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<UserData>>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
            // Network errors show a fixed retry message rather than the Throwable's text.
            UserPresenter.this.view.onRequestFailed("网络异常，请重试");
         }

         @Override
         public void onNext(BaseData<UserData> data) {
            super.onNext(data);
            if(data.getCode() == 1) {
               UserPresenter.this.view.onCodeSuccess();
            } else {
               // Other codes pass the server's message to the view.
               UserPresenter.this.view.onRequestFailed(data.getMsg());
            }

         }
      }));
   }

   public void loadCardList() {
      this.addDisposable(this.dataManager.getValidCards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<List<CardBean>>>(this.view) {
         @Override
         public void onNext(BaseData<List<CardBean>> data) {
            super.onNext(data);
            // Replaces the cached card list with the response data without checking the code.
            MyApplication.getInstance().setCardList(data.getData());
         }
      }));
   }

   public void refreshCardVipTime() {
      this.addDisposable(this.dataManager.getVipCards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData>(this.view) {
         @Override
         public void onNext(BaseData data) {
            super.onNext(data);
            // Stores the current time in milliseconds under manCardVipTime, then reloads the card
            // list; the response body is otherwise unused.
            PreferenceUtils.putLong("manCardVipTime", (new Date()).getTime());
            UserPresenter.this.loadCardList();
         }
      }));
   }

   public void loadUserExtInfo() {
      this.addDisposable(this.dataManager.getExtInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<UserExtInfo>>(this.view) {
         @Override
         public void onError(Throwable error) {
            super.onError(error);
         }

         @Override
         public void onNext(BaseData<UserExtInfo> data) {
            super.onNext(data);
            MyApplication.getInstance().setUserExtInfo(data.getData());
         }
      }));
      // Starts right after subscribing rather than after the ext-info result, so both requests are
      // in flight together.
      this.loadRedPoints();
   }
}
