/*
 * Callbacks DynamicReportPresenter uses to deliver report templates, each uploaded report media
 * item, and the result of submitting a report.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import java.util.List;

import app.mvp.BaseView;

public interface DynamicReportView extends BaseView {
    void showReportTemplates(List<ReportTemlateData> list);

    void onMediaAdded(DynamicMediaData dynamicMediaData);

    void onReportSuccess();

    void onReportError(String errorMsg);
}
