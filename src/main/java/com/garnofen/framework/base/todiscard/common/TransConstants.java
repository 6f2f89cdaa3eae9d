/*
 * Groups shared literal constants for several areas: transaction codes and flags for sending sale
 * data to the Elink system, and WTC/Tuxedo connection names, result codes and local paths. It also
 * holds EUSP call parameter keys and success flags, and type codes for the transaction
 * configuration and page layout modules. The class holds no state, and callers read its static
 * fields directly.
 */
package com.garnofen.framework.base.todiscard.common;

/*
 * Function Description:常量类
 */
public class TransConstants {

  public TransConstants() {
  }

  /** 开发平台向Elink系统发卖信息用常量*/
  public static final String ELINK_SYN_GSPRODUCT_TABLENAME = "GSPRODUCT";//发卖商品信息用的临时表名

  public static final String ELINK_SYN_MESSAGEID = "0107";//发信函编号

  public static final String ELINK_SYN_SERVICEID = "00000";//发信函编号

  public static final String ELINK_SYN_SYNTRANSCODE = "040200";//开发平台向Elink系统发卖信息的交易代码

  public static final String ELINK_SYN_TRA_PUTINFOR_TRANSCODE = "070200";//发卖状态更新的交易代码

  public static final String ELINK_SYN_TRA_CANCEL_TRANSCODE = "040210";//发卖取消状态代码

  public static final String ELINK_SYN_TRA_OPER_LOGIN = "601000";//登录交易代码

  public static final String ELINK_SYN_TRA_OPER_LOGOUT = "601010";//签退交易代码

  public static final String ELINK_SYN_TRA_PUTINFOR_FLAG = "0";//发卖状态更新的交易发卖状态标志：0:新的发卖 1:再发卖 ２：更新 ３：命令取消（撤回)

  public static final String ELINK_SYN_TRA_CANCEL_FLAG = "1";//发卖取消状态代码

  public static final String ELINK_SYN_PRINTFLAG = "0";//发卖打印标志

  public static final String ELINK_SYN_PRODUCTNO = "111200801001001";//产品代码

  /**
   * Elink success is 0, but the EUSP flags below treat 1 as success, so each system's result must
   * be checked against its own constant.
   */
  public static final int ELINK_SYN_TRANS_SUCC = 0; //向Elink系统发送交易成功全局变量

  /** WTC连接方法全局变量定义行**/
  public static final String WTC_JNDI_NAME = "tuxedo.services.TuxedoConnection";

  /**
   * Put and get both report success as 0, so the WTC codes 1 to 4 below mark failures.
   */
  public static final int WTC_PUT_SUCC = 0;

  public static final int WTC_GET_SUCC = 0;

  public static final int WTC_CONN_ERROR = 1;

  public static final int WTC_TPREPLY_ERROR = 2;

  public static final int WTC_FERROR_ERROR = 3;

  /** 文件未找到**/
  public static final int WTC_FILENOTFOUND_ERROR = 4;

  /** 文件传输IO异常**/
  public static final int WTC_IO_ERROR = 4;

  /**
   * Tuxedo service names passed as strings when a WTC call selects the remote service.
   */
  public static final String WTC_TUXEDO_SERVICE_TUXFTP = "TUXFTP";

  public static final String WTC_TUXEDO_SERVICE_GETLEN = "GETLEN";

  public static final String WTC_TUXEDO_SERVICE_EUSPSERVER = "EUSPSERVER";

  /**wtc文件传输和其他本地路径**/
  public static final String WTC_TRADE_FILE_ADD = "tradefile/";

  public static final String WTC_TRADE_FILE_BACKUP_ADD = "tradefile/backup/";

  public static final String WTC_TRANS_LOG_ADD = "log/";

  /** EUSP方法EJB传入参数**/
  public static final String EUSP_TRANS_CODE = "tradeCode";

  public static final String EUSP_TRANS_WSNO = "WSNO";

  public static final String EUSP_TRANS_CTNO = "CTNO";

  public static final String EUSP_TRANS_SBNO = "SBNO";

  public static final String EUSP_TRANS_USID = "USID";

  /** 是否先转换前台属性到hashTable**/
  public static final int EUSP_TRANSFORM_TRUE = 1;

  public static final int EUSP_TRANSFORM_FALSE = 0;

  /** EUSP交易成功全局变量**/
  public static final int EUSP_TRANS_SUCCEED_FLAG = 1;

  public static final int EUSP_TRANS_FAIL_FLAG = 0;

  /** 交易配置模块用常量声明，包括交易配置模块中配置的类型等**/
  public static final int TRANS_COMMP_TYPE = 100;//选择框类型

  public static final int TRANS_STRUCTURE_TYPE = 200;//structure类型

  public static final int TRANS_TABLE_TYPE = 300;//table类型

  public static final int TRANS_BUTTON_TYPE = 400;//按钮类型

  public static final int TRANS_BAPI_TYPE = 500;//交易码类型

  /**
   * Field entity codes are strings, and the byte-array code "6" sits after datetime "3" and double
   * "4", so match each code by its constant, not by numeric order.
   */
  public static final String TRANS_FIELDENTITY_STRING = "1";//字符串型

  public static final String TRANS_FIELDENTITY_BINARY = "2";//二进制型

  public static final String TRANS_FIELDENTITY_BYTEADD = "6";//byte数组型

  public static final String TRANS_FIELDENTITY_DATETIME = "3";//日期型

  public static final String TRANS_FIELDENTITY_DOUBLE = "4";//数值型

  public static final String TRANS_OBJINFO_PRINTTYPE = "P";

  public static final String TRANS_OBJINFO_WINDOWSTYPE = "W";

  public static final String TRANS_OBJINFO_MAGENTTYPE = "M";

  /**
   * Page type codes are strings that skip "4" and "7", and password uses "6", so a table is
   * matched as "5".
   */
  public static final String TRANS_PAGE_TYPE_LABLE = "1";

  public static final String TRANS_PAGE_TYPE_TEXT = "2";

  public static final String TRANS_PAGE_TYPE_LINE = "3";

  public static final String TRANS_PAGE_TYPE_TABLE = "5";

  public static final String TRANS_PAGE_TYPE_BUTTON = "8";

  public static final String TRANS_PAGE_TYPE_PASSWORD = "6";
}
