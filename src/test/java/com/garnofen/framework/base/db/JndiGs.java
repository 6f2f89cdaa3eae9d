package com.garnofen.framework.base.db;

import java.util.Arrays;
import java.util.Comparator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Outside Jetty, the embedded database (H2, made from the program's db/*.sql in name order, and
 * the test's LIB_ACCOUNT rows) is bound as jdbc/gs in Tomcat's in-process naming context:
 * java:comp/env/jdbc/gs, the name that DBManager looks up when the context factory is Tomcat's.
 */
public final class JndiGs {

	/**
	 * Must match the name that DBManager looks up.
	 */
	public static final String NAME = "java:comp/env/jdbc/gs";

	private static BasicDataSource dataSource;

	/** Binds once; sets the naming system properties (undone by unset). */
	public static synchronized BasicDataSource bind() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
		System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
		// The database is built and bound once per JVM; later calls reuse it.
		if (dataSource == null) {
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName("org.h2.Driver");
			// DB_CLOSE_DELAY=-1 keeps the in-memory database when its last connection closes;
			// without it the data would be lost between connections.
			ds.setUrl("jdbc:h2:mem:gs;DB_CLOSE_DELAY=-1");
			ds.setUsername("sa");
			// classpath*: collects the scripts from every classpath root; sorting by file name
			// fixes the order in which they run.
			Resource[] scripts = new PathMatchingResourcePatternResolver().getResources("classpath*:db/*.sql");
			Arrays.sort(scripts, new Comparator<Resource>() {
				public int compare(Resource a, Resource b) {
					return a.getFilename().compareTo(b.getFilename());
				}
			});
			ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
			populator.setScripts(scripts);
			DatabasePopulatorUtils.execute(populator, ds);
			// Runs after the program's scripts.
			populator.setScripts(new Resource[] { new ClassPathResource("com/garnofen/framework/base/db/LibAccount.sql") });
			DatabasePopulatorUtils.execute(populator, ds);
			InitialContext ic = new InitialContext();
			// The parent contexts are created one level at a time before the name is bound.
			for (String sub : new String[] { "java:comp", "java:comp/env", "java:comp/env/jdbc" }) {
				try {
					ic.createSubcontext(sub);
				} catch (NameAlreadyBoundException e) {
					// bound by an earlier run in this JVM
				}
			}
			ic.rebind(NAME, ds);
			// Assigned only after every step has succeeded, so a failed bind is attempted again on
			// the next call.
			dataSource = ds;
		}
		return dataSource;
	}

	/**
	 * Leaves the binding and the database in place.
	 */
	public static void unset() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty(Context.URL_PKG_PREFIXES);
	}
}
