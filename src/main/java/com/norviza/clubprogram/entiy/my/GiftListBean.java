/*
 * Gift wall data: a locked count, send and receive totals, and three GiftTempListBean lists
 * covering all, sent and received gifts.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class GiftListBean {
    private int lockCount;
    private int totalSendCount;
    private int totalReceiveCount;
    private List<GiftTempListBean> giftTempList;
    private List<GiftTempListBean> sendGifttempList;
    private List<GiftTempListBean> receiveGifttempList;

    @Getter
    @Setter
    public static class GiftTempListBean {
        private String name;
        private String logo;
        private String shadowLogo;  // shown while the gift is still locked
        private int diamond;
        private int isLock;
    }
}
