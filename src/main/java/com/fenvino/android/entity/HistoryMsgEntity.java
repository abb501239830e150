package com.fenvino.android.entity;

import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.NetMessage;
import java.util.List;

/** A tribe's message history: the server rows and the same messages turned into local ones. */
public class HistoryMsgEntity {
    private List<NetMessage> rows;
    private List<ImMessage> localMsgs;

    public List<NetMessage> getRows() {
        return rows;
    }

    public void setRows(List<NetMessage> rows) {
        this.rows = rows;
    }

    public List<ImMessage> getLocalMsgs() {
        return localMsgs;
    }

    public void setLocalMsgs(List<ImMessage> localMsgs) {
        this.localMsgs = localMsgs;
    }
}
