/*
 * Reports the app key in a type-23 request, and on code 0 records the current SDK version string
 * through `BizConfig`. `sendDefault` and `sendWithText` have empty bodies, so this request never
 * calls back to the caller.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.proto.message.SdkVersionProto;
import cn.zensaro.support.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;

public final class ReportSdkVersion extends GroupRequest {
    @Expose
    String appKey;


    public ReportSdkVersion(String appKey, long groupId, long userId) {
        super(23, userId, groupId);
        this.appKey = appKey;
    }

    /*--------------- GroupRequest ---------------*/

    @Override final Command buildPacket(long seq, String extra) {
        final SdkVersionProto.Builder b = SdkVersionProto.newBuilder();
        // A null app key leaves the proto empty.
        if (appKey != null) {
            b.setAppKey(ByteString.copyFromUtf8(appKey));
        }
        return new Command(23, 1, seq, extra, b.build());
    }

    @Override public final void sendDefault() {
    }

    @Override public final void handleResult(final Command command) {
        if (command.response.getCode() == 0) {
            // Nothing is saved on failure, so the version is recorded only after the server
            // accepts it.
            BizConfig.saveSdkVersion(JMessageClient.getSdkVersionString());
        }
    }

    @Override public final void sendWithText(String text) {
    }

}
