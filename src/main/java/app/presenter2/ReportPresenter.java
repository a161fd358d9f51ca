package app.presenter2;

import android.app.Activity;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import java.util.List;

/**
 * DynamicReportPresenter under the names the report screen uses: GET reportTemplates, uploads of
 * the report pictures and POST reports.
 */
public class ReportPresenter extends DynamicReportPresenter {

    public void uploadMedia(Activity activity, List<DynamicMediaData> mediaList) {
        startReportUpload(activity, mediaList);
    }

    /** Opens the picture preview, where the picture can be removed. */
    public void previewMedia(Activity activity, int position) {
        previewReportMedia(activity, position);
    }

    /** The pictures left after the preview; null clears them. */
    public void setRemainFiles(List<DynamicMediaData> remainFiles) {
        setReportMediaList(remainFiles);
    }
}
