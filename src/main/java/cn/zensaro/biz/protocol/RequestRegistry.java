package cn.zensaro.biz.protocol;

import cn.zensaro.biz.request.GroupRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The requests sent and not yet answered, by request id. */
public final class RequestRegistry {
    private static final AtomicLong NEXT_ID = new AtomicLong();
    public static final Map<Long, GroupRequest> requests = new ConcurrentHashMap<>();
    public static final Map<Long, GroupRequest> pending = requests;

    public static long register(GroupRequest request) {
        long id = NEXT_ID.incrementAndGet();
        requests.put(id, request);
        return id;
    }

    /** Forgets every waiting request (a new login starts afresh). */
    public static void reset() {
        requests.clear();
    }
}
