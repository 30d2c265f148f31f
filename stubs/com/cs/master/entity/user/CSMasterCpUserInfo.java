/* Stand-in for the channel SDK's game-side user entity. */
package com.cs.master.entity.user;

public class CSMasterCpUserInfo {
    private String userName;

    @Override
    public String toString() {
        return "userName=" + userName;
    }

    public static class Builder {
        private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public CSMasterCpUserInfo build() {
            return info;
        }
    }
}
