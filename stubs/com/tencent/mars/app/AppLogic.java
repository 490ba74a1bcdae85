// Stand-in for Tencent Mars (com.tencent.mars:mars-wrapper), which no registry serves: the account info the app hands to the long link.
package com.tencent.mars.app;

public class AppLogic {
    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";

        public AccountInfo() {
        }

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
