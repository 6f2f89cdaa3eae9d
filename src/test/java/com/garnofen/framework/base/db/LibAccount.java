/*
 * A plain bean of three nullable properties that BaseDaoHibernate loads, saves and removes in
 * DatabaseAccessTest, and from which DynSqlBuild derives its id, name, balance insert.
 */
package com.garnofen.framework.base.db;

import java.math.BigDecimal;

/** A LIB_ACCOUNT row (LibAccount.sql) as a Hibernate entity (LibAccount.hbm.xml). */
public class LibAccount {
	private Integer id;
	private String name;
	private BigDecimal balance;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public BigDecimal getBalance() { return balance; }
	public void setBalance(BigDecimal balance) { this.balance = balance; }
}
