package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** An event of a type no handler knows: SyncHandler logs it. */
final class UnknownSync extends SyncHandler {

    UnknownSync(Packet packet) {
        super(packet);
    }
}
