/*
 * Runs DBManager, the todiscard DBManager, DbAccessor, CommonPager, BaseDaoHibernate and
 * DynSqlBuild against one in-memory H2 database that JndiGs builds once and binds as
 * java:comp/env/jdbc/gs before the tests, clearing its naming properties after them. The tests
 * share that database, so each either only reads it or undoes its change (a rolled-back update, a
 * removed added row), keeping the row counts the other tests check.
 */
package com.garnofen.framework.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

import com.garnofen.framework.base.todiscard.dao.BaseDaoHibernate;
import com.garnofen.framework.base.todiscard.framework.database.CommonPager;
import com.garnofen.framework.base.todiscard.framework.database.DbAccessor;

/** the database-access classes on the embedded database bound as jdbc/gs (JndiGs). */
public class DatabaseAccessTest {

	@BeforeClass
	public static void bindJdbcGs() throws Exception {
		JndiGs.bind();
	}

	@AfterClass
	public static void unsetNaming() {
		JndiGs.unset();
	}

	@Test
	public void dbManagerFindsJdbcGsAndRollsBack() throws Exception {
		DBManager db = new DBManager();
		try {
			ResultSet rs = db.executeQuery("SELECT NAME FROM LIB_ACCOUNT WHERE ID = 2");
			assertTrue(rs.next());
			assertEquals("Li", rs.getString(1));
			// One connection counts as active while db is open; after close the count is 0.
			assertEquals(1, db.getNumActive());
			// Auto-commit off so the rollback undoes the update; it is turned back on before
			// close.
			db.setAutoCommit(false);
			db.executeUpdate("UPDATE LIB_ACCOUNT SET NAME = 'X' WHERE ID = 2");
			db.rollback();
			rs = db.executeQuery("SELECT NAME FROM LIB_ACCOUNT WHERE ID = 2");
			rs.next();
			assertEquals("Li", rs.getString(1));
			db.setAutoCommit(true);
		} finally {
			db.close();
		}
		assertEquals(0, db.getNumActive());
	}

	@Test
	public void todiscardDbManagerPreparesOnJdbcGs() throws Exception {
		com.garnofen.framework.base.todiscard.framework.database.DBManager db =
				new com.garnofen.framework.base.todiscard.framework.database.DBManager();
		try {
			java.sql.PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM LIB_ACCOUNT WHERE BALANCE > ?");
			ps.setBigDecimal(1, new BigDecimal("80"));
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(3, rs.getInt(1));
		} finally {
			db.close();
		}
	}

	@Test
	public void dbAccessorReadsStringsAndJournalsErrors() {
		DbAccessor db = new DbAccessor(JndiGs.NAME);
		assertEquals("Zhang", db.getStrVal("SELECT NAME FROM LIB_ACCOUNT WHERE ID = 1", "-"));
		// A query that finds no row gives the default argument.
		assertEquals("-", db.getStrVal("SELECT NAME FROM LIB_ACCOUNT WHERE ID = 99", "-"));
		assertEquals(5, db.getIntVal("SELECT COUNT(*) FROM LIB_ACCOUNT", 0));
		// a NULL VARCHAR reads "", a NULL number "0"
		Object[] rows = db.getResult("SELECT CAST(NULL AS VARCHAR), CAST(NULL AS INT) FROM LIB_ACCOUNT WHERE ID = 1");
		assertEquals("", ((String[]) rows[0])[0]);
		assertEquals("0", ((String[]) rows[0])[1]);
		// The journal stays empty until a statement fails; executeSql then answers false and the
		// journal holds the database's error text.
		assertEquals("", db.getJournal());
		assertFalse(db.executeSql("UPDATE NO_SUCH_TABLE SET X = 1"));
		assertTrue(db.getJournal().contains("NO_SUCH_TABLE"));
		// A name that is not bound gives the default instead of an exception.
		assertEquals(-1, new DbAccessor("java:comp/env/jdbc/none").getIntVal("SELECT 1", -1));
	}

	@Test
	public void pagerCountsAndBuildsTheTopQueryOfAPage() throws Exception {
		Pager pager = new Pager();
		pager.setSql("SELECT ID, NAME FROM LIB_ACCOUNT WHERE BALANCE > 0 ORDER BY ID");
		pager.setRecordsPerPage(2);
		// Four rows have a positive balance; at 2 per page that makes 2 pages, and a page number
		// past the last, 5, is held at 2.
		assertEquals(4, pager.getRowsCount());
		assertEquals(2, pager.getPageCount());
		pager.setNowPage(5);
		assertEquals(2, pager.getNowPage());
		// The top query of page 2 returns ids 4 and 5, the last two of the four rows.
		String top = pager.top();
		DBManager db = new DBManager();
		try {
			ResultSet rs = db.executeQuery(top);
			assertTrue(rs.next());
			assertEquals(4, rs.getInt(1));
			assertTrue(rs.next());
			assertEquals(5, rs.getInt(1));
			assertFalse(rs.next());
			// without a where clause the order by still follows the page's condition
			pager.setSql("SELECT ID, NAME FROM LIB_ACCOUNT ORDER BY ID");
			pager.setNowPage(2);
			rs = db.executeQuery(pager.top());
			assertTrue(rs.next());
			assertEquals(3, rs.getInt(1));
			assertTrue(rs.next());
			assertEquals(4, rs.getInt(1));
			assertFalse(rs.next());
		} finally {
			db.close();
		}
	}

	/**
	 * Exposes CommonPager's getTopSql to the test.
	 */
	static class Pager extends CommonPager {
		String top() {
			return getTopSql();
		}
	}

	@Test
	public void baseDaoHibernateOnJdbcGs() throws Exception {
		LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
		// bind returns the data source it made before, so Hibernate works on the same database as
		// the other tests.
		factory.setDataSource(JndiGs.bind());
		factory.setMappingLocations(new org.springframework.core.io.Resource[] {
				new ClassPathResource("com/garnofen/framework/base/db/LibAccount.hbm.xml") });
		Properties props = new Properties();
		props.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		factory.setHibernateProperties(props);
		// Builds the session factory; destroy in finally closes it.
		factory.afterPropertiesSet();
		BaseDaoHibernate dao = new BaseDaoHibernate();
		dao.setSessionFactory((SessionFactory) factory.getObject());
		try {
			assertEquals("Wang", ((LibAccount) dao.getObject(LibAccount.class, 3)).getName());
			LibAccount added = new LibAccount();
			added.setId(6);
			added.setName("Sun");
			added.setBalance(new BigDecimal("1.50"));
			dao.saveObject(added);
			List all = dao.getObjects(LibAccount.class);
			// Five rows plus the added one; removing it again keeps the count of five that
			// dbAccessorReadsStringsAndJournalsErrors checks.
			assertEquals(6, all.size());
			dao.removeObject(LibAccount.class, 6);
			try {
				dao.getObject(LibAccount.class, 6);
				fail();
			} catch (ObjectRetrievalFailureException e) {
				// a missing row throws
			}
		} finally {
			factory.destroy();
		}
	}

	@Test
	public void dynSqlBuildListsTheFieldsAsParameters() {
		assertEquals(" INSERT INTO LibAccount(id,name,balance) values(?,?,?)",
				new DynSqlBuild().inserSqlCreate(LibAccount.class));
		// convertString upper-cases the first letter and passes null through.
		assertEquals("Name", DynSqlBuild.convertString("name"));
		assertNull(DynSqlBuild.convertString(null));
	}
}
