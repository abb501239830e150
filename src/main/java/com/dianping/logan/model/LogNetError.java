/*
 * Holds one network error record with six string fields: error type, error info, network type,
 * ISP, IP and creation time. All fields are set together by the constructor and can be replaced
 * one at a time through the setters.
 */
package com.dianping.logan.model;

public class LogNetError {
	private String type;
	private String errinfo;
	private String nettype;
	private String isp;
	private String ip;
	private String createTime;
	
	
	/**
	 * The netType argument is stored in the nettype field, which is what getNettype returns.
	 */
	public LogNetError(String type, String errinfo, String netType,
			String isp, String ip, String createTime) {
		super();
		this.type = type;
		this.errinfo = errinfo;
		this.nettype = netType;
		this.isp = isp;
		this.ip = ip;
		this.createTime = createTime;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public String getErrinfo() {
		return errinfo;
	}
	public String getIp() {
		return ip;
	}
	public String getIsp() {
		return isp;
	}
	public String getNettype() {
		return nettype;
	}
	public String getType() {
		return type;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setIsp(String isp) {
		this.isp = isp;
	}
	public void setNettype(String nettype) {
		this.nettype = nettype;
	}
	public void setType(String type) {
		this.type = type;
	}
}
