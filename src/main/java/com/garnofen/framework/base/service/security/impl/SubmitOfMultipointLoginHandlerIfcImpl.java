package com.garnofen.framework.base.service.security.impl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.service.security.ISubmitOfMultipointLoginHandlerIfc;

import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 多点登录检查：登录交易(SI0021)记下柜员当前登录的终端号(Security.HostName)，
 * 其它交易的终端号须与之相同，否则拒绝(柜员已在别的终端登录)。未登记的柜员不检查。
 */
public class SubmitOfMultipointLoginHandlerIfcImpl implements ISubmitOfMultipointLoginHandlerIfc {

    private static final Logger logger = Logger.getLogger(SubmitOfMultipointLoginHandlerIfcImpl.class);
    private static final String LOGIN_SERVICE_CODE = "SI0021";

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public boolean checkTermNOAndSTCD(TransRecord tr) {
        Security security = tr.getRequest().getHeader().getSecurity();
        String operator = security == null ? null : security.getOperater();
        String terminal = security == null ? null : security.getHostName();
        // A request with no operator or terminal (null, empty or blank) passes unchecked and never
        // records a login.
        if (isEmpty(operator) || isEmpty(terminal)) {
            return true;
        }
        // A login updates first and inserts only when the operator had no row, so each login
        // replaces the earlier terminal and the newest login wins.
        if (LOGIN_SERVICE_CODE.equals(tr.getRequest().getHeader().getServiceCode())) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            if (jdbcTemplate.update("UPDATE TELLER_LOGIN SET TERMINAL_NO = ?, LOGIN_TIME = ? WHERE OPERATOR = ?",
                    terminal, now, operator) == 0) {
                jdbcTemplate.update("INSERT INTO TELLER_LOGIN (OPERATOR, TERMINAL_NO, LOGIN_TIME) VALUES (?, ?, ?)",
                        operator, terminal, now);
            }
            logger.info("柜员" + operator + "登录终端" + terminal);
            return true;
        }
        // An operator with no recorded login passes. Only the first returned row is compared,
        // which relies on one row per operator.
        List<String> terminals = jdbcTemplate.queryForList(
                "SELECT TERMINAL_NO FROM TELLER_LOGIN WHERE OPERATOR = ?", String.class, operator);
        // The comparison is exact, with no trimming, so " T1" and "T1" are different terminals.
        if (terminals.isEmpty() || terminal.equals(terminals.get(0))) {
            return true;
        }
        String message = "柜员" + operator + "已在终端" + terminals.get(0) + "登录，不能在终端" + terminal + "提交交易";
        logger.warn(message);
        refuse(tr, "ERR10004", message);
        return false;
    }

    /** 拒绝原因写入响应状态与 Common_Error_Message 错误结构 */
    private void refuse(TransRecord tr, String code, String message) {
        // Flag "1" marks the response as failed, the same value CallhandlerImpl sets.
        tr.getResponse().getResponseStatus().setResponseFlag("1");
        tr.getResponse().getResponseStatus().setReturnCode(code);
        tr.getResponse().getResponseStatus().setReturnMessage(message);
        ResultStructure rs = new ResultStructure();
        rs.setResultName("Common_Error_Message");
        rs.setResultType("003");
        // The count "2" matches the two fields set below and must change with them.
        rs.setFieldsNumber("2");
        rs.getFields().setField(field("ERROR_CODE", code));
        rs.getFields().setField(field("ERROR_MESSAGE", message));
        // The structure is keyed by its result name, so it replaces any earlier
        // Common_Error_Message.
        tr.getResponse().getResponseStatus().getErrors().getResultStructueMap().put("Common_Error_Message", rs);
    }

    private static Field field(String name, String value) {
        Field f = new Field();
        f.setFieldName(name);
        f.setFieldRealityValue(value);
        return f;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
