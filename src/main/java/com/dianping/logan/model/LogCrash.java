/*
 * Holds one crash record, as a crash log string and its creation time.
 */
package com.dianping.logan.model;

public class LogCrash {
	private String createTime;
	private String crashLog;

	/**
	 * The argument order is crash log first, then time.
	 */
	public LogCrash(String crashLog, String createTime) {
		this.crashLog = crashLog;
		this.createTime = createTime;
	}

	public String getCrashLog() {
		return crashLog;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCrashLog(String crashLog) {
		this.crashLog = crashLog;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
}
