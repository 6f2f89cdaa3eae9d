/*
 * The record range of a paged sync, from and to, both stored as strings. The int setters convert
 * with String.valueOf, so setFrom(1) stores "1".
 */
package com.garnofen.framework.base.cnc.security.acl.privilege.common;

/**
 * 分页同步时请求的记录范围：从第 from 条到第 to 条。
 */
public class RecordsScale {
	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFrom(int from) {
		this.from = String.valueOf(from);
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setTo(int to) {
		this.to = String.valueOf(to);
	}
}
