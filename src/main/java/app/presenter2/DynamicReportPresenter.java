/*
 * Handles reporting a user. Report media are uploaded through MediaBatchUploader, given their
 * returned URLs by index and appended to reportMediaList. submitReport then joins those URLs and
 * sends them with the report reason, template and login credentials. reportMediaList is the state
 * shared by upload, preview and submission, and setReportMediaList replaces or clears it.
 * Templates are fetched separately for the view to display.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Intent;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BasePresenter;
import app.net.MediaBatchUploader;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DynamicReportPresenter extends BasePresenter<DynamicReportView> {
    private String TAG = "ReportPresenter";
    private ArrayList<DynamicMediaData> reportMediaList = new ArrayList<>();

    /**
     * A reportTemplateId of -1 sends nothing and gives the view no callback.
     */
    public void submitReport(String targetUserId, int reportTemplateId, String remark, String targetId, int reportType) {
        if (reportTemplateId != -1) {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
            String loginUserId = userInfo.getUserId();
            String loginToken = userInfo.getToken();
            StringBuilder stringBuilder = new StringBuilder();
            // URLs are joined with ";", so two items give "u1;u2"; an empty list yields an empty
            // builder and so a null url argument rather than "".
            for (int i = 0; i < reportMediaList.size(); i++) {
                String url = reportMediaList.get(i).getUrl();
                if (i != 0) {
                    stringBuilder.append(";");
                }
                stringBuilder.append(url);
            }
            String urlStr = null;
            if (stringBuilder.length() > 0) {
                urlStr = stringBuilder.toString();
            }
            view.showLoading("");
            // The request carries the logged-in user's id and token alongside the reported
            // targetUserId.
            addDisposable(dataManager.submitReport(loginUserId, loginToken, targetUserId, reportTemplateId, urlStr, remark, targetId, reportType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ViewResultObserver<BaseData>(view){

                        @Override
                        public void onNext(BaseData data) {
                            super.onNext(data);
                            if (view == null) {
                                return;
                            }
                            // Code 1 means the report was accepted; any other code passes the
                            // server message to the view.
                            if (data.getCode() == 1) {
                                view.onReportSuccess();
                            } else {
                                view.onReportError(data.getMsg());
                            }
                        }
                    }));
        }
    }

    public void setReportMediaList(List<DynamicMediaData> list) {
        if (list != null && !list.isEmpty()) {
            // A non-empty list itself becomes reportMediaList, so later uploads append to the
            // caller's list, and it must be an ArrayList or the cast throws; null or empty clears
            // the current list in place.
            this.reportMediaList = (ArrayList<DynamicMediaData>) list;
        } else {
            this.reportMediaList.clear();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("dynamicMediaDataList:");
        sb.append(this.reportMediaList.size());
    }

    public void startReportUpload(final Activity activity, List<DynamicMediaData> dynamicMediaDataList) {
        // As in publishing, the first item decides whether the batch is treated as video; the
        // loading indicator shown here is hidden by either upload callback.
        if (dynamicMediaDataList != null && !dynamicMediaDataList.isEmpty()) {
            DynamicMediaData dynamicMediaData = dynamicMediaDataList.get(0);
            boolean isVideo = dynamicMediaData.isVideo();
            this.view.showLoading("处理中");
            uploadReportMedia(activity, dynamicMediaDataList, isVideo);
        }
    }

    private void uploadReportMedia(final Activity activity, final List<DynamicMediaData> list, boolean isVideo) {
        // Passes the "report" tag to the uploader; both callbacks hop to the activity's UI thread
        // and do nothing if the view is gone.
        MediaBatchUploader.getInstance().uploadMediaList("report", list, isVideo, new MediaBatchUploader.BatchCallback() {

            @Override
            public void onSuccess(final List<String> urls) {
                if (DynamicReportPresenter.this.view != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DynamicReportPresenter.this.view.hideLoading();
                            // Item i gets URL i and is appended after any media already in
                            // reportMediaList, so earlier uploads are kept; urls must be at least
                            // as long as list.
                            for (int i = 0; i < list.size(); i++) {
                                DynamicMediaData dynamicMediaData = list.get(i);
                                dynamicMediaData.setUrl(urls.get(i));
                                DynamicReportPresenter.this.reportMediaList.add(dynamicMediaData);
                                DynamicReportPresenter.this.view.onMediaAdded(dynamicMediaData);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String errorMsg) {
                if (DynamicReportPresenter.this.view != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DynamicReportPresenter.this.view.showToast(errorMsg);
                            DynamicReportPresenter.this.view.hideLoading();
                        }
                    });
                }
            }
        });
    }

    public void loadReportTemplates() {
        addDisposable(dataManager.getReportTemplates()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ViewResultObserver<BaseData<List<ReportTemlateData>>>(view){

                            @Override
                            public void onNext(BaseData<List<ReportTemlateData>> data) {
                                super.onNext(data);
                                if (view == null) {
                                    return;
                                }
                                // Templates reach the view only for code 1; other codes are
                                // dropped silently.
                                if (data.getCode() == 1) {
                                    view.showReportTemplates(data.getData());
                                }
                            }
                        }));
    }

    public void previewReportMedia(Activity activity, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, PreviewDynamicPicActivity.class);
        // The preview screen gets the current report media and the tapped position, with the
        // result returned under PublishDynamicActivity.REQUEST_CODE_PREVIEW.
        intent.putParcelableArrayListExtra("preMediaList", reportMediaList);
        intent.putExtra("selectPosition", position);
        activity.startActivityForResult(intent, PublishDynamicActivity.REQUEST_CODE_PREVIEW);
    }
}
