/* Stand-in for the Q1 platform SDK (no registry serves it): the fields of a tracked event. */
package com.q1.sdk.entity;

public class EventParams {
    public int serverId;
    public String userId;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String action;
    public String amount;
    public String orderNo;
    public String payCurrencyType;
    public String extra;

    @Override
    public String toString() {
        return "serverId=" + serverId + " userId=" + userId + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " action=" + action + " amount=" + amount + " orderNo=" + orderNo
                + " payCurrencyType=" + payCurrencyType + " extra=" + extra;
    }

    public static class Builder {
        private final EventParams params = new EventParams();

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder amount(String amount) {
            params.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            params.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            params.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        public EventParams build() {
            return params;
        }
    }
}
