/* Stand-in for the Q1 platform SDK (no registry serves it): an order handed to pay. */
package com.q1.sdk.entity;

public class PayParams {
    public int serverId;
    public String roleId;
    public String userId;
    public String orderNo;
    public String money;
    public String orderItem;
    public String orderSign;
    public String currencyType;

    @Override
    public String toString() {
        return "serverId=" + serverId + " roleId=" + roleId + " userId=" + userId + " orderNo=" + orderNo
                + " money=" + money + " orderItem=" + orderItem + " orderSign=" + orderSign
                + " currencyType=" + currencyType;
    }
}
