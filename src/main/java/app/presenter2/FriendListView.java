/*
 * Receives the flattened list of friend ids, or an error text.
 */
package app.presenter2;

import java.util.List;

import app.mvp.BaseView;

public interface FriendListView extends BaseView {
    void onFriendIdsLoaded(List<String> friendIds);
    void showError(String error);
}
