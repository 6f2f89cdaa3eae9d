package com.garnofen.framework.base.db;

/**
 * Hibernate数据访问实现类
 *
 */
public class HibernateDaoManager extends DaoManager implements DaoService {
}
