package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: a payment's details.
 */
public class VivoPayInfo {

    private String cpOrderNo;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        /**
         * Every setter except setCpOrderNo ignores its value in this stub, while the SDK's builder
         * keeps each for the payment.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
