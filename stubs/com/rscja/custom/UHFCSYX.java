// Stand-in for the Chainway UHF SDK's UHFCSYX (authenticated-inventory result and callback).
package com.rscja.custom;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public class UHFCSYX {
    public static class TagAuthenticationResponseInfo {
        private UHFTAGInfo uhftagInfo;
        private String shortenedTidHex;
        private String responseHex;
        private String messageHex;

        public UHFTAGInfo getUhftagInfo() {
            return uhftagInfo;
        }

        public void setUhftagInfo(UHFTAGInfo uhftagInfo) {
            this.uhftagInfo = uhftagInfo;
        }

        public String getShortenedTidHex() {
            return shortenedTidHex;
        }

        public void setShortenedTidHex(String shortenedTidHex) {
            this.shortenedTidHex = shortenedTidHex;
        }

        public String getResponseHex() {
            return responseHex;
        }

        public void setResponseHex(String responseHex) {
            this.responseHex = responseHex;
        }

        public String getMessageHex() {
            return messageHex;
        }

        public void setMessageHex(String messageHex) {
            this.messageHex = messageHex;
        }
    }

    public interface IUHFInventoryCallback {
        void callback(TagAuthenticationResponseInfo info);
    }
}
