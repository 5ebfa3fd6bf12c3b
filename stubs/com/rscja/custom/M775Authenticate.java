// Stand-in for the Chainway UHF SDK's M775Authenticate (its nested result and callback types).
package com.rscja.custom;

public class M775Authenticate {
    /** 认证结果：标签的EPC、TID和USER数据 */
    public static class UHFAuthenticate {
        private String epc;
        private String tid;
        private String user;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }

    public interface IUHFInventoryCallback {
    }
}
