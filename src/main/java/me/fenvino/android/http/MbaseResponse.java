package me.fenvino.android.http;

import java.io.Serializable;
import java.util.List;

import me.fenvino.android.entity.CommandEntity;

/**
 * The backend's reply envelope. status: "0" ok, "1" message in desc, "2" token to renew,
 * "4" log in, "5" logged in elsewhere; data carries the payload.
 */
public class MbaseResponse<T> implements Serializable {
    private String status;
    private String desc;
    private T data;
    private T resultData;
    private String pagingParam;
    private List<TopBean> topData;
    private String canView;
    private String tribeId;
    private String code;
    private String status_code;
    private List<CommandEntity> commands;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getDesc() { return desc; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public T getResultData() { return resultData; }
    public String getPagingParam() { return pagingParam; }
    public List<TopBean> getTopData() { return topData; }
    public String getCanView() { return canView; }
    public String getTribeId() { return tribeId; }
    public String getCode() { return code; }
    public String getStatus_code() { return status_code; }
    public List<CommandEntity> getCommands() { return commands; }

    /** One choice of how long a tribe post stays on top. */
    public static class TopBean implements Serializable {
    }
}
