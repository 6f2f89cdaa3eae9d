/*
 * Keeps the business date as yyyyMMdd text in row 1 of SYS_BUSINESS_DATE. call advances it by one
 * calendar day, and the TransRecord methods answer the current date as response field BusinessDate
 * with flag 0. call and dayEnd are synchronized on the same instance.
 */
package com.garnofen.xbankmibs.dao.daily.impl;

import com.garnofen.framework.base.IDailyHander;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Daily management: the bank's business date, kept in SYS_BUSINESS_DATE. The methods that take
 * the TransRecord are the ones dailymanage.properties names (daily.&lt;ServiceCode&gt;=&lt;method&gt;).
 * GetAppPath also finds the config folder from where this class is loaded.
 */
public class DailyHander implements IDailyHander {

	private static Logger logger = Logger.getLogger(DailyHander.class.getCanonicalName());

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	private String businessDate() {
		// Expects exactly one row with ID 1; with none or several, queryForObject throws.
		return jdbcTemplate.queryForObject("SELECT BUSINESS_DATE FROM SYS_BUSINESS_DATE WHERE ID = ?", String.class, 1);
	}

	/**
	 * 日终：业务日期顺延一天（同一时刻的日终依次进行）
	 */
	public synchronized void call() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(format.parse(businessDate()));
		} catch (ParseException e) {
			throw new IllegalStateException("业务日期格式错误", e);
		}
		// Calendar carries over month ends, year ends and leap days, so the last day of a month
		// moves to the first day of the next.
		day.add(Calendar.DATE, 1);
		jdbcTemplate.update("UPDATE SYS_BUSINESS_DATE SET BUSINESS_DATE = ? WHERE ID = ?", format.format(day.getTime()), 1);
		logger.info("日终完成，新业务日期：" + format.format(day.getTime()));
	}

	/**
	 * 查询业务日期
	 */
	public void queryBusinessDate(TransRecord tr) {
		answer(tr);
	}

	/**
	 * 日终，返回新的业务日期
	 */
	public synchronized void dayEnd(TransRecord tr) {
		// Holding the lock across call and answer keeps another day end on this instance from
		// advancing the date before it is read back.
		call();
		answer(tr);
	}

	private void answer(TransRecord tr) {
		Field date = new Field();
		date.setFieldName("BusinessDate");
		date.setFieldRealityValue(businessDate());
		new TransRecordHandle(tr).addResponseParameterField(date);
		tr.getResponse().getResponseStatus().setResponseFlag("0");
	}
}
