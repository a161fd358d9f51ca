package app.presenter;

import app.chat.mvp.SummonOrderPresenter;

/**
 * SummonOrderPresenter under the names the male home tab uses: GET chatOrders/ongoing for the
 * word (0), pub (1) and voice (2) summons, GET chatTypes/homeLayout for the entries.
 */
public class SummonPresenter extends SummonOrderPresenter {

    /** Reloads the voice summon order; the word and pub orders have their own loaders. */
    public void refresh() {
        loadVoiceOrder();
    }

    public void loadEntries() {
        loadHomeLayout();
    }
}
