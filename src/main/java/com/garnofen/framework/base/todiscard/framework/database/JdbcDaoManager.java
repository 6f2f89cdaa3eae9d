package com.garnofen.framework.base.todiscard.framework.database;

import com.garnofen.framework.base.db.DaoManager;
import com.garnofen.framework.base.db.DaoService;

/**
 * JDBC 数据库访问对象管理器
 *
 */
public class JdbcDaoManager extends DaoManager implements DaoService {
}
