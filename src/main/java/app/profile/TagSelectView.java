/*
 * View contract for tag selection: the two option lists and the two save results.
 */
package app.profile;

import com.norviza.clubprogram.entiy.my.LabelData;

import java.util.List;

import app.mvp.BaseView;

/**
 * 标签选择视图接口
 */
public interface TagSelectView extends BaseView {

    void showInterestTags(List<LabelData> tags);

    void showSelfTags(List<LabelData> tags);

    void onSelfTagsSaved();

    void onAllTagsSaved();
}
