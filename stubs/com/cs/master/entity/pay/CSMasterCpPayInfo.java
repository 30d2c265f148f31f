/* Stand-in for the channel SDK's order entity. */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

public class CSMasterCpPayInfo {
    private CSMasterCpUserInfo cpUserInfo;
    private int amount;
    private String productName;
    private String zoneId;
    private String extraData;
    private int ratio;

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "amount=" + amount + ", productName=" + productName + ", zoneId=" + zoneId
                + ", extraData=" + extraData + ", " + cpUserInfo + ", ratio=" + ratio;
    }
}
