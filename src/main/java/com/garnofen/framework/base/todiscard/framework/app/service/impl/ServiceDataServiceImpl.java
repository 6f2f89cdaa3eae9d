/*
 * Reads the service dictionary through Spring's JdbcTemplate: each lookup appends a WHERE clause
 * to one shared SELECT and turns every row into a BaseServiceDataModelImpl with one shared mapper.
 * setDataSource must be called before any lookup, since it is what creates the template.
 */
package com.garnofen.framework.base.todiscard.framework.app.service.impl;

import com.garnofen.framework.base.todiscard.framework.app.service.IBaseServiceDataModel;
import com.garnofen.framework.base.todiscard.framework.app.service.IServiceDataService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 服务字典：SERVICE_DIC 表（ID、NAME、DIC_VALUE、TYPE）。
 */
public class ServiceDataServiceImpl implements IServiceDataService<IBaseServiceDataModel> {

	private static final String SELECT = "SELECT ID, NAME, DIC_VALUE, TYPE FROM SERVICE_DIC";

	/**
	 * Holds no state, so one instance serves every query; it reads columns by name, matching the
	 * names in SELECT.
	 */
	private static final RowMapper<IBaseServiceDataModel> MAPPER = new RowMapper<IBaseServiceDataModel>() {
		public IBaseServiceDataModel mapRow(ResultSet rs, int rowNum) throws SQLException {
			return new BaseServiceDataModelImpl(rs.getString("ID"), rs.getString("NAME"), rs.getString("DIC_VALUE"),
					rs.getString("TYPE"));
		}
	};

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<IBaseServiceDataModel> getServiceDicByType(String type) {
		// Rows come back ordered by ID; a type with no rows gives an empty list rather than null.
		return jdbcTemplate.query(SELECT + " WHERE TYPE = ? ORDER BY ID", MAPPER, type);
	}

	public List<IBaseServiceDataModel> getServiceDicByName(String name) {
		return jdbcTemplate.query(SELECT + " WHERE NAME = ? ORDER BY ID", MAPPER, name);
	}

	/** null when no entry has this id. */
	public IBaseServiceDataModel getServiceDicByID(String id) {
		// If several rows share the id, only the first is kept, and with no ORDER BY the database
		// decides which one that is.
		List<IBaseServiceDataModel> list = jdbcTemplate.query(SELECT + " WHERE ID = ?", MAPPER, id);
		return list.isEmpty() ? null : list.get(0);
	}
}
