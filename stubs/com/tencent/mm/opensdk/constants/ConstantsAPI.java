// Stand-in for WeChat open SDK's ConstantsAPI (com.tencent.mm.opensdk.constants): request/response types.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
