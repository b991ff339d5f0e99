// Stand-in for Umeng push's UTrack (com.umeng.message): only its ICallBack (alias results) is used.
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
