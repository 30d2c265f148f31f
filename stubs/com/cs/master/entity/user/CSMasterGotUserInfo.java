/* Stand-in for the channel SDK's signed-in user. */
package com.cs.master.entity.user;

public class CSMasterGotUserInfo {
    private final String userName;
    private final String sessionId;
    private final boolean register;

    public CSMasterGotUserInfo(String userName, String sessionId, boolean register) {
        this.userName = userName;
        this.sessionId = sessionId;
        this.register = register;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isRegister() {
        return register;
    }
}
