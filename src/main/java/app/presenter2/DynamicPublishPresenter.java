/*
 * Drives publishing of a dynamic post. Selected media go to MediaBatchUploader, and
 * DynamicUploadCallback and UploadedUrlsTask feed each returned URL into auditImage. Each audited
 * item is then appended to mediaList and pushed to the view. publishDynamic later reads mediaList
 * (for type "1") or the stored description, joins the image URLs, attaches a card for some users
 * and posts to the server. mediaList is the shared state: the audit callbacks fill it,
 * setMediaList replaces or clears it, and previewMedia hands it to the preview screen.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Intent;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BasePresenter;
import app.net.MediaBatchUploader;
import app.net.PermissionHelper;
import app.net.PreferenceUtils;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DynamicPublishPresenter extends BasePresenter<DynamicMediaView> {

    /**
     * Holds audited media in the order their audit responses arrived, which need not match each
     * item's index in the uploaded batch; an item with isHide 0 passed the audit.
     */
    private ArrayList<DynamicMediaData> mediaList = new ArrayList();
    /**
     * 描述内容
     */
    private String description;

    /**
     * 开始上传
     * @param dynamicMediaDataList 上传的媒体列表
     */
    public void startUpload(Activity activity, List<DynamicMediaData> dynamicMediaDataList){
        // Null or empty input does nothing; the first item alone decides whether the whole batch
        // is uploaded as video.
        if (dynamicMediaDataList!=null&&!dynamicMediaDataList.isEmpty()){
            DynamicMediaData firstMedia = dynamicMediaDataList.get(0);
            boolean isVideo = firstMedia.isVideo();
            uploadMedia(activity,dynamicMediaDataList,isVideo);
        }
    }

    private void uploadMedia(Activity activity, final List<DynamicMediaData> dynamicMediaDataList, boolean isVideo){
        // The callback posts its results through activity.runOnUiThread, so without an activity
        // the upload is skipped silently.
        if (activity ==null){
            return;
        }

        // 上传成功后逐张审核，失败时提示并隐藏loading
        MediaBatchUploader.getInstance().uploadMediaList("dynamic", dynamicMediaDataList, isVideo, new DynamicUploadCallback(this, activity, dynamicMediaDataList));
    }

    /**
     * 调用接口自动图片审核
     */
    public void auditImage(final List<DynamicMediaData> dynamicMediaDataList, final String url, final int index){
        // Called once per uploaded item with that item's URL and index; each result lands in
        // mediaList, and the loading indicator is hidden once every item of the batch is in mediaList,
        // whichever response comes last.
        addDisposable(dataManager.checkCensor(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view){

                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // The index ties the response back to its source item, which gets its
                        // uploaded URL whatever the audit result.
                        DynamicMediaData dynamicMediaData = dynamicMediaDataList.get(index);
                        dynamicMediaData.setUrl(url);
                        // Only code 1 with data "PASS" clears the item; any other code or result
                        // marks it hidden, which later blocks publishing.
                        if (data.getCode()==1){
                            /**
                             * 接口审核请求成功
                             * 0 代表通过  1 代表 block 不通过
                             */
                            if ("PASS".equals(data.getData())){
                                dynamicMediaData.setIsHide(0);
                            }else{
                                dynamicMediaData.setIsHide(1);
                            }

                        }else{
                            dynamicMediaData.setIsHide(1);
                        }

                        addMedia(dynamicMediaData);

                        // Example: a batch of 3 with an empty mediaList finishes on the third
                        // response, whether that response is a success or an error.
                        if (isBatchAudited(dynamicMediaDataList)){
                            /**
                             * 全部处理完毕
                             */
                            view.showToast("内容审核完成");
                            /**
                             * 隐藏loading
                             */
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed audit request still counts toward completion and marks the item
                        // hidden, so the batch always reaches the size check.
                        DynamicMediaData dynamicMediaData = dynamicMediaDataList.get(index);
                        dynamicMediaData.setUrl(url);
                        dynamicMediaData.setIsHide(1);
                        addMedia(dynamicMediaData);
                        if (isBatchAudited(dynamicMediaDataList)){
                            /**
                             * 全部处理完毕
                             */
                            view.showToast("内容审核完成");
                            /**
                             * 隐藏loading
                             */
                            view.hideLoading();
                        }


                    }
                }));
    }

    /**
     * Appends and notifies the view; there is no de-duplication, so adding the same item twice
     * lists it twice.
     */
    public void addMedia(DynamicMediaData dynamicMediaData) {
        mediaList.add(dynamicMediaData);
        view.onMediaLoaded(dynamicMediaData);
    }

    private boolean isBatchAudited(List<DynamicMediaData> batch) {
        for (DynamicMediaData item : batch) {
            boolean found = false;
            for (DynamicMediaData m : mediaList) {
                if (m == item) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<DynamicMediaData> getMediaList() {
        return mediaList;
    }

    public void previewMedia(Activity activity, int position) {
        Intent intent = new Intent();
        intent.setClass(activity,PreviewDynamicPicActivity.class);
        // The preview screen gets the current list and the tapped position; its result comes back
        // under REQUEST_CODE_PREVIEW.
        intent.putParcelableArrayListExtra("preMediaList", mediaList);
        intent.putExtra("selectPosition", position);
        activity.startActivityForResult(intent, PublishDynamicActivity.REQUEST_CODE_PREVIEW);
    }

    /**
     * Reads the city name from the cached user info and hands it to the view through
     * onCityNameLoaded.
     */
    public void loadCityName() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String cityName = userInfo.getCityName();
        view.onCityNameLoaded(cityName);
    }

    /**
     * The description parameter is the post text sent to the server; the field of the same name is
     * used only as mediaUrls when type is not "1". allowRecommend is passed through unchanged.
     */
    public void publishDynamic(boolean isAnonymous, String activityId, String description, int visibility, String cityName, String type, final int allowRecommend) {
        UserInfo currentUser = MyApplication.getInstance().getUserInfo2();
        StringBuilder stringBuilder = new StringBuilder();
        /**
         * 编辑的内容
         */
        String mediaUrls = null;
        int size;
        // For type "1" the media URLs are joined with ";", so URLs a and b give "a;b"; an empty
        // list leaves mediaUrls null.
        if ("1".equals(type)){

            if(!mediaList.isEmpty()) {
                //审核未通过的图片不允许发布
                size = mediaList.size();
                for(int i = 0; i < size; i++) {
                    DynamicMediaData media = mediaList.get(i);
                    // One item that did not pass the audit aborts the whole publish before the
                    // loading indicator is shown or any request is made.
                    if (media.getIsHide()!=0){
                        view.onFailure("您的图片内容涉嫌违规，请重新编辑");
                        return;
                    }
                    if(i != 0) {
                        stringBuilder.append(";");
                    }
                    stringBuilder.append(media.getUrl());
                }
                mediaUrls = stringBuilder.toString();
            }
        }else{
            mediaUrls = this.description;
        }

        CardBean card = null;
        String cardId = null;
        // Only users with sex 1 look up a card, via findCard(3); without a card the request goes
        // out with a null cardId.
        if ((currentUser.getSex() == 1)) {
            card = PermissionHelper.findCard(3);
            if (card != null) {
                cardId = card.getCardId();
            }
        }
        
        view.showLoading("发布中");
        // Copied into a final local so the observer can consume the card, which happens only after
        // the server returns code 1.
        final CardBean finalCard = card;
        addDisposable(dataManager.publishDynamic(description, mediaUrls, cityName, type, cardId, allowRecommend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<PublishDynamicData>>(view){

                    @Override
                    public void onNext(BaseData<PublishDynamicData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            if(finalCard != null) {
                                PermissionHelper.consumeCard(finalCard);
                            }
                            view.showToast("发布成功");
                            // User info is read again at response time rather than reusing the
                            // earlier copy.
                            UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                            if(userInfo.getSex() == 2) {
                                int dynamicCount = PreferenceUtils.getInt("dynamicCount");
                                // The stored count is capped at 3: 0 becomes 1, 2 becomes 3, and 3
                                // stays 3; it is written back every time.
                                if(dynamicCount < 3) {
                                    dynamicCount++;
                                }
                                PreferenceUtils.putInt("dynamicCount", dynamicCount);
                            }
                            view.onSuccess();
                        } else {
                            view.onFailure(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onFailure("网络异常，请重试");
                    }
                }));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null or empty argument clears the existing list in place. Otherwise the caller's list
     * itself becomes mediaList, so later audits append to it, and it must be an ArrayList or the
     * cast throws ClassCastException.
     */
    public void setMediaList(List<DynamicMediaData> dynamicMediaDataList) {
        if(dynamicMediaDataList == null || dynamicMediaDataList.isEmpty()) {
            mediaList.clear();
        } else {
            mediaList = (ArrayList<DynamicMediaData>) dynamicMediaDataList;
        }
    }
}
