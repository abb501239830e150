package cn.zensaro.biz.protocol.proto;

/** The header of a packet: how far a batch sync has come. */
public final class PacketHeader {
    SyncInfo syncInfo = new SyncInfo();

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public static final class SyncInfo {
        int count;
        int lastIndex;

        public int getCount() {
            return count;
        }

        public int getLastIndex() {
            return lastIndex;
        }
    }
}
