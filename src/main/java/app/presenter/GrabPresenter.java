package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;
import app.im.ImMessageSender;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabPresenter extends BasePresenter<GrabView> {
    public GrabPresenter() {
    }

    /**
     * Builds an interactive_notification JSON payload and sends it with the grab request. If
     * building the JSON fails, easemobContent is null and the request is still sent.
     */
    public void grab(int commentKind, String targetId, int type, String content, String photo, String userId, int contentType, int sex) {
        String easemobContent;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_type", "interactive_notification");
            jsonObject.put("message_content", content);
            // attachExtras runs before toString, so anything it puts on jsonObject ends up in
            // easemobContent.
            ImMessageSender.attachExtras(jsonObject, content);
            easemobContent = jsonObject.toString();
        } catch (JSONException e) {
            // A JSON failure is only logged, and the grab goes ahead with a null easemobContent.
            e.printStackTrace();
            easemobContent = null;
        }
        addDisposable(dataManager.createComment(targetId, type, content, photo, contentType, easemobContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<GrabData>>(view) {
                    @Override
                    public void onNext(BaseData<GrabData> baseData) {
                        super.onNext(baseData);
                        if (view == null) return;
                        // Code 1 is success. Other codes show the server message as a toast.
                        if (baseData.getCode() == 1) {
                            if (!MyApplication.getInstance().getUserInfo2().getUserId().equals(userId)) {
                                MyApplication.getInstance().getUserInfo2().getSex();
                            }
                            view.showGrab(baseData.getData());
                        } else {
                            view.showToast(baseData.getMsg());
                        }
                    }
                }));
    }

    /**
     * Comments on songOrderId, replying to targetCommentId. Success passes the SongOrderGrabData
     * to the view, and other codes toast the server message.
     */
    public void grabSongOrder(long songOrderId, long targetCommentId, int contentType, String content, String photo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_type", "interactive_notification");
            jsonObject.put("message_content", content);
            ImMessageSender.attachExtras(jsonObject, content);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(dataManager.pubSongOrderComment(songOrderId, targetCommentId, contentType, content, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<SongOrderGrabData>>(view) {
                    @Override
                    public void onNext(BaseData<SongOrderGrabData> baseData) {
                        super.onNext(baseData);
                        // The view may be gone by the time the response arrives.
                        if (view == null) return;
                        if (baseData.getCode() == 1) {
                            view.showSongOrderGrab(baseData.getData());
                        } else {
                            view.showToast(baseData.getMsg());
                        }
                    }
                }));
    }
}
