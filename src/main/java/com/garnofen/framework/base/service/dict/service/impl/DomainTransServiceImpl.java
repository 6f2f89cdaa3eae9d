package com.garnofen.framework.base.service.dict.service.impl;

import com.garnofen.framework.base.service.dict.service.DomainTransEntity;
import com.garnofen.framework.base.service.dict.service.DomainTransService;

import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 字典转换：DICT_TYPE 把字段组类型映射为本地字典类型，DICT_TRANS 按域保存本地值与外部值的对照。
 */
public class DomainTransServiceImpl implements DomainTransService {

    private static final Logger logger = Logger.getLogger(DomainTransServiceImpl.class);

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * 外部值转本地值：entity 的 strvalue 为外部值，requestValue 为本地字典类型；找到时 strvalue 改为本地值。
     */
    public boolean getResponseDictValue(DomainTransEntity entity, String requestValue) {
        return replaceValue(entity, jdbcTemplate.queryForList("SELECT LOCAL_VALUE FROM DICT_TRANS"
                + " WHERE DOMAIN = ? AND LOCAL_TYPE = ? AND EXTERNAL_VALUE = ? ORDER BY LOCAL_VALUE",
                String.class, entity.getStrDomain(), requestValue, entity.getStrvalue()));
    }

    /**
     * 本地值转外部值：entity 的 strtype 为本地字典类型，strvalue 为本地值；找到时 strvalue 改为外部值。
     */
    public boolean getRequestDictValue(DomainTransEntity entity) {
        return replaceValue(entity, jdbcTemplate.queryForList("SELECT EXTERNAL_VALUE FROM DICT_TRANS"
                + " WHERE DOMAIN = ? AND LOCAL_TYPE = ? AND LOCAL_VALUE = ?",
                String.class, entity.getStrDomain(), entity.getStrtype(), entity.getStrvalue()));
    }

    /**
     * 字段组类型对应的本地字典类型，没有时为 null。
     */
    public String getLocalDictTypeValue(String dictType) {
        List<String> types = jdbcTemplate.queryForList(
                "SELECT LOCAL_TYPE FROM DICT_TYPE WHERE GROUP_TYPE = ?", String.class, dictType);
        return types.isEmpty() ? null : types.get(0);
    }

    /**
     * 该域是否对该本地字典类型做转换(有对照记录)。
     */
    public boolean getRequestConvertApp(DomainTransEntity entity) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM DICT_TRANS WHERE DOMAIN = ? AND LOCAL_TYPE = ?",
                Integer.class, entity.getStrDomain(), entity.getStrtype()) > 0;
    }

    private static boolean replaceValue(DomainTransEntity entity, List<String> values) {
        if (values.isEmpty()) {
            logger.debug("字典无对照：" + entity.getStrDomain() + "/" + entity.getStrtype() + "/" + entity.getStrvalue());
            return false;
        }
        entity.setStrvalue(values.get(0));
        return true;
    }
}
