package app.chat.mvp;

import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

/**
 * ProfilePresenter under the names the female home tab uses: GET chatOrders (inherited
 * loadChatOrders), POST chatOrders/ignore, POST chatOrders/accept, GET users/todayIncome and
 * PUT users (isAvmi).
 */
public class OrderPresenter extends ProfilePresenter {

    public void skipChatOrder(String chatOrderId) {
        ignoreChatOrder(chatOrderId);
    }

    public void replyChatOrder(ChatOrderBean chatOrder) {
        grabOrder(chatOrder);
    }

    public void loadTodayIncome() {
        loadIncome();
    }

    public void setVoiceMatchSwitch(boolean open) {
        setAvmi(open);
    }
}
