/*
 * Recharge options: a first-pay template, an invite privilege template, and the regular
 * RechargeTemplate list.
 */
package com.norviza.clubprogram.entiy.recharge;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class RechargeSummaryBean {
    private RechargeTemplate firstPay;
    private RechargeTemplate invitePrivilegePay;
    private List<RechargeTemplate> list;
}
