/*
 * Holds one network request record: trace id, network type, creation time and cost, all kept as
 * strings.
 */
package com.dianping.logan.model;

public class LogNet {
	private String traceId;
	private String nettype;
	private String createTime;
	private String cost;
	
	
	/**
	 * The empty constructor lets a record be filled later through the setters.
	 */
	public LogNet() {
	}

	/**
	 * The argument order differs from the field order: cost comes second and network type third.
	 */
	public LogNet(String traceId, String cost, String nettype, String createTime) {
		this.traceId = traceId;
		this.cost = cost;
		this.nettype = nettype;
		this.createTime = createTime;
	}

	public String getCost() {
		return cost;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getNettype() {
		return nettype;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setNettype(String nettype) {
		this.nettype = nettype;		
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
