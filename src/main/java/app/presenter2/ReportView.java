package app.presenter2;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import java.util.List;

/**
 * The report screen: reasons, uploaded pictures and the report result. The DynamicReportView
 * callbacks are routed to these names.
 */
public interface ReportView extends DynamicReportView {

    void onReportTypesLoaded(List<ReportTemlateData> data);

    void onRemainFileAdded(DynamicMediaData mediaData);

    @Override
    default void showReportTemplates(List<ReportTemlateData> list) {
        onReportTypesLoaded(list);
    }

    @Override
    default void onMediaAdded(DynamicMediaData dynamicMediaData) {
        onRemainFileAdded(dynamicMediaData);
    }
}
