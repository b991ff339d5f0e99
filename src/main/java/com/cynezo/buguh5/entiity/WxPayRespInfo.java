/*
 * Holds a payment response: a numeric code and message, the trade number and chosen template id,
 * and a nested InfoBean with the parameters of the payment itself. Both classes are plain holders
 * filled by setters with no checks, so any field can be null and code is 0 until set. toString
 * prints the outer fields and then the nested InfoBean's own text, giving one line for the whole
 * response.
 */
package com.cynezo.buguh5.entiity;

public class WxPayRespInfo {

    private String outTradeNo;
    /**
     * A primitive int, so a response whose code was never set reads as 0.
     */
    private int code;
    private String chooseTemplateId;
    private String msg;
    /**
     * May be null if never set; toString then prints info=null instead of calling
     * InfoBean.toString.
     */
    private InfoBean info;

    public String getChooseTemplateId() {
        return chooseTemplateId;
    }

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setChooseTemplateId(String chooseTemplateId) {
        this.chooseTemplateId = chooseTemplateId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    @Override
    public String toString() {
        return "WxPayRespInfo{" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", code=" + code +
                ", chooseTemplateId='" + chooseTemplateId + '\'' +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested, so it can be created and filled without an outer WxPayRespInfo instance.
     */
    public static class InfoBean {

        /**
         * Every value here, timestamp included, is a String. Nothing parses or checks them, so
         * callers must convert any that need a numeric form.
         */
        private String timestamp;
        /**
         * toString prints sign and every other field in full, so logging an InfoBean writes all of
         * them out.
         */
        private String sign;
        private String noncestr;
        private String packages;
        private String prepayid;
        private String partid;
        private String returncode;
        private String appid;
        private String resultcode;
        private String returnmsg;
        private String tradetype;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackages() {
            return packages;
        }

        public String getPartid() {
            return partid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getResultcode() {
            return resultcode;
        }

        public String getReturncode() {
            return returncode;
        }

        public String getReturnmsg() {
            return returnmsg;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTradetype() {
            return tradetype;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public void setPartid(String partid) {
            this.partid = partid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setResultcode(String resultcode) {
            this.resultcode = resultcode;
        }

        public void setReturncode(String returncode) {
            this.returncode = returncode;
        }

        public void setReturnmsg(String returnmsg) {
            this.returnmsg = returnmsg;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }

        @Override
        public String toString() {
            // Fields print in declaration order, all quoted, so a null field shows as 'null' in
            // quotes.
            return "InfoBean{" +
                    "timestamp='" + timestamp + '\'' +
                    ", sign='" + sign + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", packages='" + packages + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", partid='" + partid + '\'' +
                    ", returncode='" + returncode + '\'' +
                    ", appid='" + appid + '\'' +
                    ", resultcode='" + resultcode + '\'' +
                    ", returnmsg='" + returnmsg + '\'' +
                    ", tradetype='" + tradetype + '\'' +
                    '}';
        }
    }
}
