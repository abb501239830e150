package support.callback.api.base;

import cn.jpush.im.api.BasicCallback;

/** A callback told the result code and message of an IM operation. */
public abstract class ResultCallback extends BasicCallback {
}
