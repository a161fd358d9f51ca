/*
 * State of a refund request: status, refunded amount and time, refusal reason, and the
 * RefundSubmitBean form that was sent.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RefundResultBean {
    private int refundStatus;  // 2 passed, 3 refused
    private String refundMoney;
    private String refundTime;
    private String refuseReason;
    private RefundSubmitBean submitData;
}
