/*
 * Reads transaction template rows through Spring's JdbcTemplate, mapping each row's columns to
 * bean properties of the same name.
 */
package com.garnofen.xbankmibs.adapter.transtmp;

import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 交易模板：V_TRANSTMP 给出服务码收发的块（IIOFLAG 0 入参、1 出参），ELEMENTBLOCKDEFINE 给出块的字段。
 */
public class TransTmpServiceImpl implements TransTmpService {

	/**
	 * Stays null until setDataSource runs, so calling either query before that throws
	 * NullPointerException.
	 */
	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public static void main(String[] args) {
		
	}
	
	/**
	 * 块号下的字段定义，按 ISEQ 排序；无定义时为空列表。
	 */
	public List<Elementblockdefine> getElementDefine(String strTCRDID) {
		// ID breaks ties between rows of equal ISEQ, so rows come back in a fixed order; the block
		// number is passed as a bound parameter.
		return jdbcTemplate.query("SELECT * FROM ELEMENTBLOCKDEFINE WHERE STRELEMENTBLOCKNUM = ? ORDER BY ISEQ, ID",
				new BeanPropertyRowMapper<Elementblockdefine>(Elementblockdefine.class), strTCRDID);
	}

	/**
	 * 服务码的块，按 ISEQ 排序；无模板时为空列表。服务码去掉前后空格再查（主机报文中补足 15 位）。
	 */
	public List<VTranstmp> getObjBlockNum(String strTranstmpID) {
		// TRIM runs in SQL on the bound value, so padded and unpadded codes match the same rows.
		return jdbcTemplate.query("SELECT * FROM V_TRANSTMP WHERE STRSERVICENUM = TRIM(?) ORDER BY ISEQ, ID",
				new BeanPropertyRowMapper<VTranstmp>(VTranstmp.class), strTranstmpID);
	}
}
