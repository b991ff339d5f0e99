// Stand-in for WeChat open SDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    /** 0 = done (paid), -2 = the user cancelled. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
