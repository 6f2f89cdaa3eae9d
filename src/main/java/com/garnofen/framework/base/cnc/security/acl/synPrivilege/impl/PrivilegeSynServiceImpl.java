/*
 * Parses each page of the privilege query answer with dom4j and walks the element tree
 * recursively. It merges one SEC_PRIVILEGE row per privilege element, keyed on privilege-id.
 * deleteAll empties the table before a full resync.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege.impl;

import com.garnofen.framework.base.cnc.security.acl.synPrivilege.PrivilegeSynService;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 权限同步(SEC_PRIVILEGE)：安全平台权限查询应答(一页)中的每个 privilege
 * (privilege-id、privilege-name、service-code)保存或更新为一行。
 */
public class PrivilegeSynServiceImpl implements PrivilegeSynService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** 每个元素为一页应答 XML */
	public void saveOrUpdatePrivilege(List privilegeList) {
		// Pages are handled in order; a page that fails to parse throws, and the pages after it
		// are not processed.
		for (Object page : privilegeList) {
			saveOrUpdatePrivilege(page);
		}
	}

	/** obj 为一页应答 XML */
	public void saveOrUpdatePrivilege(Object obj) {
		if (null == obj) {
			return;
		}
		try {
			SAXReader reader = new SAXReader();
			// External entities are switched off before parsing, so the reader does not load
			// outside content named in the XML.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// obj must be a String; any other type fails the cast, and the failure is wrapped in
			// the IllegalStateException below.
			Document document = reader.read(new StringReader((String) obj));
			save(document.getRootElement());
		} catch (Exception e) {
			throw new IllegalStateException("权限同步应答无法解析", e);
		}
	}

	private void save(Element element) {
		for (Iterator it = element.elementIterator(); it.hasNext();) {
			Element child = (Element) it.next();
			// Elements not named privilege are searched recursively, so privileges are found at
			// any depth. The children of a privilege element are not searched further.
			if ("privilege".equals(child.getName())) {
				// MERGE with KEY (PRIVILEGE_ID) updates an existing row that has the same id
				// instead of inserting a second one.
				jdbcTemplate.update("MERGE INTO SEC_PRIVILEGE (PRIVILEGE_ID, PRIVILEGE_NAME, SERVICE_CODE) KEY (PRIVILEGE_ID)"
						+ " VALUES (?, ?, ?)", child.elementTextTrim("privilege-id"), child.elementTextTrim("privilege-name"),
						blankToNull(child.elementTextTrim("service-code")));
			} else {
				save(child);
			}
		}
	}

	/**
	 * elementTextTrim gives null for a missing child and trimmed text otherwise, so a missing or
	 * empty service-code is stored as NULL.
	 */
	private static String blankToNull(String value) {
		return null == value || "".equals(value) ? null : value;
	}

	public void deleteAll() {
		jdbcTemplate.update("DELETE FROM SEC_PRIVILEGE");
	}
}
