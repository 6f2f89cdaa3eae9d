/*
 * Turns a TransRecord request into a Comm XML document and sends it over a TCP socket with a
 * fixed-width decimal length prefix. It then reads a length-prefixed reply and parses it back into
 * the record's response: status, success or error entries, structures and tables. call(Object)
 * drives the sequence: build the XML, createConnect (which stores the socket in a field),
 * sendRequest on that field, praseResponse, and disConnect in a finally block. Host, port and read
 * timeout come from a constructor, the setters, initConfig or initRouter. The socket and the
 * captured serviceCode are instance fields, so calls on one instance have to be made one at a
 * time. Failures at each stage are written into the record's response status rather than thrown.
 */
package com.garnofen.framework.mibs.adapter.ybt;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.socket.ClientSocketFactory;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.proxy.local.impl.Router;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AdapterCommonExceptionDeal;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;
import com.garnofen.framework.mibs.cnc.ybt.XMLCommonUtil;
import com.garnofen.framework.mibs.cnc.ybt.YBTCommException;
import com.garnofen.xbankmibs.adapter.ybt.CommDocument;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;

/**
 * Of the AdapterBase entry points, only call(Object) does real work. The list and two-argument
 * call variants return null.
 */
public class YBTAdapter implements AdapterBase {
    private final static Logger logger = Logger.getLogger(YBTAdapter.class);

    /**
     * Reassigned on every call(Object). Its date slots 0 to 3 are stamped at entry, at send start,
     * when a non-null reply arrives, and at completion. setRequestByTransRecord then receives the
     * finished record.
     */
    private XBankLoggerRooter xBankAdapterLogger = null;

    /**
     * 存储服务器地址.
     */
    protected String strHostIP;

    /**
     * 存储服务器端口号.
     */
    protected int iHostPort;

    /**
     * Injects the host directly. Once this is non-null, initConfig returns early and does not read
     * its file.
     */
    public void setStrHostIP(String strHostIP) {
        this.strHostIP = strHostIP;
    }

    /**
     * Port that createConnect hands to ClientSocketFactory. It is not range-checked here.
     */
    public void setIHostPort(int hostPort) {
        this.iHostPort = hostPort;
    }

    /**
     * 构造函数.
     */
    public YBTAdapter() {
    }

    /**
     * Width of the ASCII decimal length prefix on both sent and received frames. getHeadlen pads
     * to this width, and sendRequest reads the reply header into a buffer of this size.
     */
    protected static final int SOCK_HEAD_LENGTH = 10;
    /**
     * Name given to the first PkgDef of every request, which carries the fixed header DataFields.
     */
    protected static final String SOCK_HEAD_NAME = "TRNHEAD";

    /**
     * 定义一个类型是Socket的属性socket.
     */
    protected Socket socket;

    /**
     * socket通讯Timeout时间.
     */
    protected int iTimeOut = 15000;

    /**
     * Set by createYBTSocketMessageXml from the request header and later passed to the logger in
     * call. It is not reset between calls, so it keeps the last value written.
     */
    private String serviceCode;

    /**
     * CODE value that praseResponse treats as success after trimming. It is also written back as
     * the return code and as the success field's value.
     */
    private final String strSuccFlag = "AAAAAAA";

    /**
     * 构造函数，配置文件参数不作处理.
     */
    public YBTAdapter(String connCfgFile) {
    }

    /**
     * 构造函数，指定服务器地址和端口.
     */
    public YBTAdapter(String hostIP, int hostPort) {
        // No validation is done. With a non-null hostIP, a later initConfig call returns early and
        // leaves these values in place.
        this.strHostIP = hostIP;
        this.iHostPort = hostPort;
    }

    /**
     * 定义一个类型是boolean的属性verbose.
     */
    static boolean verbose = false;

    /**
     * 方法getHeadlen。
     *
     * @param inthead
     * @return String
     */
    public static String getHeadlen(final int inthead) {

        if (logger.isDebugEnabled()) {
            logger.debug("GetHeadlen(int) - start");
        }

        // Left-pads the decimal text with zeros up to SOCK_HEAD_LENGTH characters: 345 becomes
        // 0000000345. Text that is already ten or more characters long comes back unpadded. A
        // negative value keeps its sign after the zeros, so -5 gives 00000000-5.
        String strlen = String.valueOf(inthead);
        int i = strlen.length();
        for (int j = i; j < SOCK_HEAD_LENGTH; j++) {
            strlen = "0" + strlen;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("GetHeadlen(int) - end");
        }
        return strlen;
    }

    /**
     * 方法call.
     *
     * @param transList
     * @return List
     */
    public List<TransTemp> call(List<TransTemp> transList) {

        // Returns null without reading the list; only call(Object) performs a transaction.
        if (logger.isDebugEnabled()) {
            logger.debug("call(List<TransTemp>) - start");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("call(List<TransTemp>) - end");
        }
        return null;
    }

    /**
     * 方法call.
     *
     * @param record
     * @return Object
     */

    public Object call(Object record) {
        // Performs one round trip and returns the same TransRecord with its response filled in. It
        // returns null only when the request XML could not be built. Every path, including early
        // returns and caught exceptions, passes through the finally block that releases the
        // socket.
        TransRecord transRecord = null;
        String transactionId = null;
        String strServiceName = null;
        // A fresh logger is fetched on each call. Slot 0 of its date array marks entry.
        xBankAdapterLogger = XBankLoggerUtil.getXbankLogger("GOLDAdapter");
        xBankAdapterLogger.getDates()[0] = new Date();
        @SuppressWarnings("unused")
        long beginTime = 0, endTime = 0;
        try {
            transRecord = (TransRecord) record;
            // 设置dump流水号和业务信息
            transactionId = transRecord.getRequest().getHeader().getServiceJournalSequence();
            // Journal sequence and service code are registered with DumpUtils before anything can
            // fail, so a later dump is tied to this transaction.
            DumpUtils.setJournal(transactionId);
            strServiceName = transRecord.getRequest().getHeader().getServiceCode();
            DumpUtils.setBusinessName(strServiceName);

            // 得到发给ybt的XML报文
            String socketSendMessageXml = createYBTSocketMessageXml(transRecord);
            XBankStatistics.info(transRecord, "适配器装参");
            // createYBTSocketMessageXml returns null for a null record, an empty service code or
            // any build failure. Nothing is then sent, and the caller gets null instead of the
            // record.
            if (socketSendMessageXml == null) {
                return null;
            }
            logger.info("ybt system send message--begin");
            logger.info(socketSendMessageXml);

            // The dump context gets the target host and port and the exact text about to be sent,
            // so a failure dump shows what went out.
            DumpUtils.push(transactionId, strHostIP, iHostPort);
            DumpUtils.setSocketInput(socketSendMessageXml);

            int conn;
            // 连接ybt系统
            if (-1 == (conn = createConnect())) {
                AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR88888", "银保通后台连接超时！", 0);
                return transRecord;
            }

            String socketReceiveMessageXml = null;
            // 通讯，发送请求，获得要解析的xml
            try {
                // Slot 1 marks the start of sending. Slot 2 is stamped only after a non-null
                // reply.
                xBankAdapterLogger.getDates()[1] = new Date();
                DumpUtils.setStartTime();
                socketReceiveMessageXml = sendRequest(socketSendMessageXml);

                // A null reply returns here with ERR99999, before the end time and socket output
                // are recorded in the dump.
                if (socketReceiveMessageXml == null) {
                    AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "银保通后台返回报文为空！", 0);
                    return transRecord;
                }
                DumpUtils.setEndTime();
                XBankStatistics.info(transRecord, "适配器后台响应");
                xBankAdapterLogger.getDates()[2] = new Date();
                DumpUtils.setSocketOutput(socketReceiveMessageXml);
            } catch (Exception e) {
                // A send or receive failure is dumped and the dump context cleared before the
                // error is mapped. YBTCommException type 2, which sendRequest throws when there is
                // no socket, gives ERR88888 with final argument 1. Other types (5 for an
                // interrupted read, 6 for anything else) give ERR99999. Any other exception gives
                // ERR99999 with its message appended.
                try {
                    DumpUtils.dump(e);
                } catch (Exception ee) {
                    logger.error(ee.getLocalizedMessage());
                } finally {
                    DumpUtils.clear();
                }

                e.printStackTrace();
                e.printStackTrace();
                if (e instanceof YBTCommException) {
                    YBTCommException ex = (YBTCommException) e;
                    if (2 == ex.iType) {
                        AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR88888", "后台连接失败！", 1);
                    } else {
                        AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "后台连接超时或者返回异常！", 0);
                    }
                } else {
                    AdapterCommonExceptionDeal.addSuccssOrErrors(transRecord, "ERR99999", "银保通适配器异常:" +
                        e.getLocalizedMessage(), 0);
                }
                // This early-return path also stamps slot 3 and hands the record to the logger,
                // using the serviceCode captured while building the XML.
                xBankAdapterLogger.getDates()[3] = new Date();
                xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode, "YBT");
                return transRecord;
            }
            // praseResponse writes flag, code, message, errors, structures and tables into the
            // record's response. Its int result is not needed here because the record itself
            // carries the outcome.
            if (socketReceiveMessageXml == null) {
                String strxmlErr = "系统返回xml报文为空";
                createDefaultErrInfo(transRecord, strxmlErr);
            } else {
                /** 解析返回报文 */
                praseResponse(socketReceiveMessageXml, transRecord);
                XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文"); /* 解析返回报文假如transRecord中 */
            }
            String strFaultCode = transRecord.getResponse().getResponseStatus()
                .getResponseFlag();
            String strMessage = transRecord.getResponse().getResponseStatus()
                .getReturnMessage();

            // Normal completion stamps slot 3 and hands the record to the logger before the
            // finally block releases the socket.
            xBankAdapterLogger.getDates()[3] = new Date();
            xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode, "YBT");
            return transRecord;

        } catch (Exception e) {
            // Catches failures outside the send step, such as the cast, dump setup or statistics
            // calls. The record's status is overwritten with a generic ERR99999 error built from
            // the exception message.
            try {
                DumpUtils.dump(e);
            } catch (Exception ee) {
                logger.error(ee.getLocalizedMessage());
            } finally {
                DumpUtils.clear();
            }
            e.printStackTrace();
            createDefaultErrInfo(transRecord, e.getMessage());
            xBankAdapterLogger.getDates()[3] = new Date();
            xBankAdapterLogger.setRequestByTransRecord(transRecord, serviceCode, "YBT");
            return transRecord;
        } finally {

            // disConnect returns 0 for a null socket. Closing a Socket that is already closed has
            // no effect, so this is harmless after sendRequest has already closed it.
            disConnect();

        }
    }

    public void createDefaultErrInfo(TransRecord transRecord, String strErrno) {
        // Builds a one-field error structure keyed by the service code plus "res". For service
        // BIN001, both the structure and its field use the key BIN001res. The structure goes into
        // the response's Errors map, replacing any earlier entry under that key. The record must
        // be non-null and have a request header and a response status.
        String strServiceCode = transRecord.getRequest().getHeader().getServiceCode();
        strServiceCode += "res";
        // 设置错误信息的结构
        Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
        HashMap<String, ResultStructure> resultStructureHM = errors.getResultStructueMap();
        // 确定返回报错结构节点
        ResultStructure resultStructure = new ResultStructure();
        resultStructure.setResultName(strServiceCode);
        resultStructure.setResultType("003");
        resultStructure.setFieldsNumber("1");
        Fields fields = resultStructure.getFields();
        HashMap<String, Field> fieldHM = fields.getFieldsMap();
        Field field = new Field();
        field.setFieldName(strServiceCode);
        // The reason is prefixed with fixed error-code text. A null reason gives a generic
        // system-error text instead of the word null.
        if (strErrno != null) {
            strErrno = "错误码:ERR9999，失败原因：" + strErrno;
        } else {
            strErrno = "错误码:ERR9999，失败原因：系统发生错误";
        }
        field.setFieldRealityValue(strErrno);
        // 把相应的值存进去
        fieldHM.put(strServiceCode, field);
        fields.setFieldsMap(fieldHM);
        resultStructure.setFields(fields);
        // 相应值存起来
        resultStructureHM.put(strServiceCode, resultStructure);
        // Flag 3, code ERR99999 and the built message overwrite whatever status was set earlier,
        // including anything praseResponse wrote.
        transRecord.getResponse().getResponseStatus().setResponseFlag("3");
        transRecord.getResponse().getResponseStatus().setReturnCode("ERR99999");
        transRecord.getResponse().getResponseStatus().setReturnMessage(strErrno);

    }

    /**
     * 方法createYBTSocketMessageXml.
     *
     * @param transRecord
     * @return xml报文
     */
    public String createYBTSocketMessageXml(TransRecord transRecord) {

        // Returns null instead of throwing for a null record, a missing or empty service code, and
        // any exception during the build. call treats null as nothing to send.
        if (transRecord == null) {
            return null;
        }

        String rtnString = null;

        CommDocument commDocument = null;
        try {
            Request request = transRecord.getRequest();
            Header header = request.getHeader();
            /** 步骤一 获取前置联机交易流水记录*/
            String strFrontJournal = header.getFrontJournalSequence();
            /** 步骤二 生成请求XML报文的节点列表 */
            String serviceCode = header.getServiceCode();
            // Stored in the field before the emptiness check, so even an empty code replaces the
            // value the logger will later receive.
            this.serviceCode = serviceCode;
            if (serviceCode == null || serviceCode.equals("")) {
                return null;
            }
            /**生成请求XML报文*/
            commDocument = CommDocument.Factory.newInstance();
            // The document has a Comm root whose Name is the service code and two PkgDef children.
            // The first is the TRNHEAD header; the second is the body, named service code plus
            // Req.
            CommDocument.Comm comm = commDocument.addNewComm();
            comm.setName(serviceCode);
            CommDocument.Comm.PkgDef pkgDefHeader = comm.addNewPkgDef();
            // 给报文头赋值
            //固定值
            pkgDefHeader.setName(SOCK_HEAD_NAME);
            // TRCD carries the service code; every other header DataField is created with an empty
            // Value. The order of the addNewDataField calls is the order in which the fields
            // appear in the XML.
            CommDocument.Comm.PkgDef.DataField trcd = pkgDefHeader.addNewDataField();
            trcd.setName("TRCD");
            trcd.setValue(serviceCode);
            CommDocument.Comm.PkgDef.DataField timeout = pkgDefHeader.addNewDataField();
            timeout.setName("Timeout");
            timeout.setValue("");
            CommDocument.Comm.PkgDef.DataField tlsq = pkgDefHeader.addNewDataField();
            tlsq.setName("TLSQ");
            tlsq.setValue("");
            CommDocument.Comm.PkgDef.DataField utno = pkgDefHeader.addNewDataField();
            utno.setName("UTNO");
            utno.setValue("");
            CommDocument.Comm.PkgDef.DataField sbno = pkgDefHeader.addNewDataField();
            sbno.setName("SBNO");
            sbno.setValue("");
            CommDocument.Comm.PkgDef.DataField telr = pkgDefHeader.addNewDataField();
            telr.setName("TELR");
            telr.setValue("");
            CommDocument.Comm.PkgDef.DataField trntype = pkgDefHeader.addNewDataField();
            trntype.setName("TRNTYPE");
            trntype.setValue("");
            CommDocument.Comm.PkgDef.DataField trdt = pkgDefHeader.addNewDataField();
            trdt.setName("TRDT");
            trdt.setValue("");
            CommDocument.Comm.PkgDef.DataField trtm = pkgDefHeader.addNewDataField();
            trtm.setName("TRTM");
            trtm.setValue("");
            CommDocument.Comm.PkgDef.DataField devno = pkgDefHeader.addNewDataField();
            devno.setName("DEVNO");
            devno.setValue("");
            CommDocument.Comm.PkgDef.DataField briefcode = pkgDefHeader.addNewDataField();
            briefcode.setName("BRIEFCODE");
            briefcode.setValue("");
            CommDocument.Comm.PkgDef.DataField memo = pkgDefHeader.addNewDataField();
            memo.setName("MEMO");
            memo.setValue("");
            //Request请求报文
            CommDocument.Comm.PkgDef pkgDefBody = comm.addNewPkgDef();
            //获取业务编号，作为xml报文节点名称的一部分
            pkgDefBody.setName(serviceCode + "Req");
            // Content may hold structures, tables, both or neither. Each part is skipped when
            // null, so a request with neither gives an empty body PkgDef.
            Content content = request.getContent();
            Tables tables = content.getTables();
            Structures structures = content.getStructures();
            // Only the structure whose key is exactly service code plus Req is copied; for service
            // BIN001 that is BIN001Req, and all other structures are ignored. Each field in it
            // becomes one DataField, with the map key as Name and the field's real value as Value.
            if (structures != null) {
                //给字段赋值
                HashMap<String, ResultStructure> structureHashMap = structures.getResultStructueMap();
                if (structureHashMap != null) {
                    Set set = null;
                    /** 04.给字段赋值 */
                    Iterator iterStru = structureHashMap.entrySet().iterator(); //取可遍历entrySet的(key，value)键值对
                    while (iterStru.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterStru.next();//取键值对
                        String key = (String) entry.getKey(); //得到key值
                        if (key != null && key.equals(serviceCode + "Req")) {
                            ResultStructure binstr = (ResultStructure) entry.getValue(); //得到value值
                            Fields strfields = binstr.getFields(); //得到ResultStructure下的Fields
                            HashMap strmap = strfields.getFieldsMap(); //通过getFieldsMap()方法得到Fileds下的所有值
                            set = strmap.keySet(); //得到set
                            Iterator itrotf = set.iterator();
                            Object strKey;
                            // Fields come out in the HashMap's iteration order, not insertion
                            // order, so the order of DataFields in the body is unspecified.
                            while (itrotf.hasNext()) {

                                strKey = itrotf.next();
                                CommDocument.Comm.PkgDef.DataField fieldDefStr = pkgDefBody.addNewDataField(); //在请求报文体内加入DataField
                                fieldDefStr.setName((String) strKey); //将map中的key设置为<DataField>的Name

                                Field strField = (Field) strmap.get(strKey);
                                String fieldvalue = strField.getFieldRealityValue(); //得到每个key对应的value的值
                                fieldDefStr.setValue(fieldvalue); //将map中的fieldRealityValue设置为<DataField>的Value
                            }

                        }
                    }
                }

        	}

            // Each tables-map entry becomes a FormDef named by its key, with an empty Column
            // attribute. The FormDef holds one PkgDef2 per row, named by the same key, and one
            // DataField per entry in that row's field map.
            if (tables != null) {
                //给表赋值
                if (tables.getResultTablesMap() != null) {
                    HashMap resultTablesMap = tables.getResultTablesMap();
                    Iterator iter = resultTablesMap.entrySet().iterator();

                    while (iter.hasNext()) {
                        CommDocument.Comm.PkgDef.FormDef formDefTable = pkgDefBody.addNewFormDef();
                        formDefTable.setColumn("");
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        formDefTable.setName(key);
                        //得到实体类
                        ResultTable valTable = (ResultTable) entry.getValue();
                        Rows rows = valTable.getRows();
                        // A table whose Rows is null throws here, and the outer catch turns that
                        // into a null result, so nothing is sent.
                        Row[] row = rows.getRow();
                        // IDs are assigned from 0 in row order: a three-row table gives PkgDef2
                        // IDs 0, 1 and 2.
                        int id = 0;
                        for (int iRow = 0; iRow < row.length; iRow++) {
                            CommDocument.Comm.PkgDef.FormDef.PkgDef2 pkgDefTable = formDefTable.addNewPkgDef();
                            pkgDefTable.setName(key);
                            pkgDefTable.setID(String.valueOf(id));
                            HashMap fieldsMap = row[iRow].getFieldsMap();
                            Iterator iterFields = fieldsMap.entrySet().iterator(); //取可遍历entrySet的(key，value)键值对
                            //表的列
                            while (iterFields.hasNext()) {
                                CommDocument.Comm.PkgDef.FormDef.PkgDef2.DataField dataFieldClomn = pkgDefTable.addNewDataField();
                                Map.Entry entryClomn = (Map.Entry) iterFields.next();
                                String keyClomn = (String) entryClomn.getKey();
                                dataFieldClomn.setName(keyClomn);
                                Field fieldClomn = (Field) entryClomn.getValue();
                                dataFieldClomn.setValue(fieldClomn.getFieldRealityValue());
                            }
                            id++;
                        }
                    }
                }

            }

            // After the body is built, the Value of the INSUR_CFLOW_NO DataField under FormDef
            // MAIN and PkgDef MAIN is overwritten with the header's front journal sequence. That
            // field only exists when a table keyed MAIN supplied it. If it is absent, an error is
            // logged and the message is still sent.
            XmlCursor xpathCursor = null;
            try {
                //INSUR_CFLOW_NO
                xpathCursor = commDocument.newCursor();
                xpathCursor.selectPath(
                    "/Comm/PkgDef[@Name='" + serviceCode + "Req']"
                    + "/FormDef[@Name='MAIN']"
                    + "/PkgDef[@Name='MAIN']"
                    + "/DataField[@Name='INSUR_CFLOW_NO']");
                // toNextSelection moves the cursor onto the first match, so setAttributeText
                // writes to that element. If there are several matches, only the first is changed.
                xpathCursor.toNextSelection();
                if (xpathCursor.getSelectionCount() > 0) {
                    xpathCursor.setAttributeText(new javax.xml.namespace.QName("Value"),
                        strFrontJournal);
                } else {
                    logger.error("未找到银保通渠道流水字段，企业服务名："
                        + serviceCode);
                }
            } catch (Exception eCursor) {
                // Cursor failures are printed and swallowed, so they do not stop the XML from
                // being returned.
                eCursor.printStackTrace();
            } finally {
                xpathCursor.dispose();
            }
            //生成xml文本
            rtnString = commDocument.xmlText();
            logger.info("commDocument.xmlText = " + rtnString);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return rtnString;
    }

    /**
     * 方法createConnect.
     *
     * @return int
     */
    public int createConnect() {
        // Returns 0 on success and -1 on failure, storing the new socket in the socket field where
        // sendRequest and disConnect find it. A null socket from the factory is turned into
        // YBTCommException(2) so that it shares the failure path below.
        int returnint = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("createConnect() - start");
        }

        // The connect timeout is the factory default. iTimeOut applies only as the read timeout
        // set on the socket afterwards.
        socket = ClientSocketFactory.CreateSocketWithTimeout(strHostIP, iHostPort,
            ClientSocketFactory.DEF_CONNECT_TIMEOUT_MS);
        try {
            if (socket == null) {
                throw new YBTCommException(2);
            }
            /** 设置读超时 */
            socket.setSoTimeout(iTimeOut);
            /** 设置套接字的关闭模式：close时最多等待1秒 */
            socket.setSoLinger(true, 1);
        } catch (YBTCommException e) {
            // If setting an option fails, the socket field still holds the socket that was just
            // created, and the disConnect in call closes it.
            logger.error("createConnect()", e);
            e.printStackTrace();
            returnint = -1;
            if (logger.isDebugEnabled()) {
                logger.debug("createConnect() - end");
            }
            return returnint;
        } catch (SocketException e) {
            logger.error("createConnect()", e);
            e.printStackTrace();
            returnint = -1;
            if (logger.isDebugEnabled()) {
                logger.debug("createConnect() - end");
            }
            return returnint;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("createConnect() - end");
        }
        return returnint;
    }

    /**
     * 方法createTransRecord.
     *
     * @param xmlData
     * @return TransRecord
     */
    public TransRecord createTransRecord(String xmlData) {

        // Returns null without parsing xmlData. Replies are parsed into an existing record by
        // praseResponse instead.
        if (logger.isDebugEnabled()) {
            logger.debug("createTransRecord(String) - start");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("createTransRecord(String) - end");
        }
        return null;
    }

    /**
     * 方法disConnect.
     *
     * @return int
     */
    public int disConnect() {
        if (logger.isDebugEnabled()) {
            logger.debug("disConnect() - start");
        }

        // Closes the socket held in the field and returns 0, or -1 if close threw. The field is
        // not cleared, so it keeps the closed socket until the next createConnect replaces it.
        int returnint = resRelease(socket);
        if (logger.isDebugEnabled()) {
            logger.debug("disConnect() - end");
        }
        return returnint;
    }

    /**
     * Accepts and ignores the execution type.
     */
    public void setExcuteType(String excuteType) {
    }

    /**
     * 方法resRelease.
     *
     * @param res
     * @return int
     */
    private static int resRelease(InputStream res) {
        // Returns 0 when the stream is null or closes cleanly, and -1 when close throws. The
        // exception is logged, not rethrown.
        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(InputStream) - start");
        }

        int iRc = 0;
        if (res == null) {
            return iRc;
        }

        try {
            res.close();
        } catch (Exception e) {
            logger.error("resRelease(InputStream)", e);
            iRc = -1;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(InputStream) - end");
        }
        return iRc;
    }

    /**
     * 方法resRelease.
     *
     * @param res
     * @return int
     */
    private static int resRelease(OutputStream res) {
        // Same contract as the InputStream overload: 0 for null or a clean close, -1 with the
        // error logged when close throws.
        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(OutputStream) - start");
        }

        int iRc = 0;
        if (res == null) {
            return iRc;
        }

        try {
            res.close();
        } catch (Exception e) {
            logger.error("resRelease(OutputStream)", e);
            iRc = -1;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(OutputStream) - end");
        }
        return iRc;
    }

    /**
     * 方法resRelease.
     *
     * @param res
     * @return int
     */
    private static int resRelease(Socket res) {
        // Same contract for a Socket: 0 for null or a clean close, -1 with the error logged when
        // close throws. Closing the socket also closes its streams.
        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(Socket) - start");
        }

        int iRc = 0;
        if (res == null) {
            return iRc;
        }

        try {
            res.close();
        } catch (Exception e) {
            logger.error("resRelease(Socket)", e);
            iRc = -1;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("resRelease(Socket) - end");
        }
        return iRc;
    }

    /**
     * 方法sendRequest.
     *
     * @param msgXML
     * @return String
     * @throws YBTCommException
     */
    @SuppressWarnings("rawtypes")
    public String sendRequest(String msgXML) throws YBTCommException {

        // Writes one framed request on the connected socket and reads one framed reply, which is
        // decoded as UTF-8 and returned. Both directions use SOCK_HEAD_LENGTH ASCII digits giving
        // the body length in bytes, then the body: a 345-byte body is preceded by 0000000345.
        // Timeouts become YBTCommException(5) and every other failure becomes type 6.
        if (socket == null) {
            throw new YBTCommException(2);
        }

        InputStream input = null;
        OutputStream output = null;
        String rtnString = null;
        try {
            /** 设置读超时 */
            socket.setSoTimeout(iTimeOut);
            // Read timeout and linger are set again here, so this method does not depend on
            // createConnect having set them on this socket.
            socket.setSoLinger(true, 1);

            /** 取套接字的输入输出流 */
            input = socket.getInputStream();
            output = socket.getOutputStream();
            PrintWriter pWriter = null;
            byte[] byteStr = null;
            pWriter = new PrintWriter(output);
            // The length prefix counts UTF-8 bytes, not characters. Each Chinese character in
            // msgXML adds three bytes, so a 100-character message containing ten such characters
            // is sent with length 120.
            byteStr = msgXML.getBytes("UTF-8");
            byte[] byteStr2 = msgXML.getBytes();
            int intLeng = byteStr.length;
            /**---开始发送----*/
            long start = System.currentTimeMillis();
            logger.info("start: " + start);
            logger.info("报文长度：" + intLeng);
            String strHeadLength = getHeadlen(intLeng);
            logger.info(strHeadLength + msgXML);
            // The header digits are plain ASCII, so their UTF-8 bytes match the characters one to
            // one and always total SOCK_HEAD_LENGTH bytes for lengths under ten digits.
            byte[] byteHeadLength = strHeadLength.getBytes("UTF-8");
            // Header and body are written back to back on the raw output stream and flushed once,
            // so the peer sees a single contiguous frame.
            output.write(byteHeadLength, 0, byteHeadLength.length);
            output.write(byteStr, 0, byteStr.length);
            output.flush();
            long end = System.currentTimeMillis();
            logger.info("发送结束: " + end);
            logger.info("发送花费: " + (end - start) / 1000.0 + "s");

            byte[] abyte1 = new byte[SOCK_HEAD_LENGTH];
            byte[] abyte0 = null;
            /** 读取报文内容 */
            logger.info("read:1");
            // The reply header is read with one read call into a SOCK_HEAD_LENGTH-byte buffer, and
            // its digits are parsed as the body length.
            int ren = input.read(abyte1);
            logger.info(new String(abyte1));
            logger.info("接收报文狀態: " + ren);
            if (ren > 0) {
                // parseInt rejects non-digit header text with NumberFormatException, which the
                // generic catch maps to type 6. A negative length is rejected explicitly for the
                // same outcome.
                int len = Integer.parseInt(new String(abyte1));
                logger.info("接收报文长度: " + len);
                if (len < 0) {
                    throw new IOException("invalid response length: " + len);
                }
                // The body is read in chunks of at most 8192 bytes into a growing buffer, never
                // asking for more than is still owed. A length of 20000 reads up to 8192, 8192 and
                // then 3616 bytes. A length of 0 skips the loop and yields an empty string.
                int chunkSize = Math.min(len, 8192);
                ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);
                byte[] chunk = new byte[chunkSize];
                int iRead = 0;
                int icurRead;
                while (iRead < len) {
                    // A read returning 0 or -1 ends the loop early, so a peer that closes mid-body
                    // yields a shorter reply rather than an exception.
                    if ((icurRead = input.read(chunk, 0, Math.min(chunk.length, len - iRead))) <= 0) {
                        break;
                    }
                    received.write(chunk, 0, icurRead);
                    iRead += icurRead;
                }
                abyte0 = received.toByteArray();
            }
            rtnString = new String(abyte0);
            // Decoded as UTF-8, the same encoding used to count and send the request bytes.
            rtnString = new String(abyte0, "UTF-8");
            logger.info(rtnString);
            start = System.currentTimeMillis();
            logger.info("接收: " + start);
            logger.info("接收花费: " + (start - end) / 1000.0 + "s");
        }

        catch (InterruptedIOException e) {
            // InterruptedIOException includes SocketTimeoutException, raised when no data arrives
            // within iTimeOut. It is reported as type 5, which call maps to ERR99999.
            logger.error(e.getMessage());
            throw new YBTCommException(5);
        } catch (Exception e) {
            // Everything else, including a malformed length header, becomes type 6.
            logger.error(e.getMessage());
            throw new YBTCommException(6);
        } finally {
            /** 关闭输入输出流 */
            try {
                // Closing a stream obtained from a Socket closes the socket itself. The connection
                // therefore ends here on every path, and the later disConnect only repeats the
                // close.
                if (input != null) {
                    input.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return rtnString;
    }

    /**
     *
     *解析返回报文
     */
    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public int praseResponse(String msgXML, TransRecord transRecord) {
        // Returns 0 on success and -1 when the XML cannot be parsed, when mapping throws, or when
        // the reply's status signals an error. rtnErrName tracks the PkgDef being visited so that
        // error entries can be keyed by it; before the loop it is empty.
        String rtnErrName = "";

        boolean bErrflag = false;
        try {
            CommDocument commDocument = null;
            try {
                commDocument = CommDocument.Factory.parse(msgXML);
            } catch (Exception e) {
                // For unparsable XML, one error structure keyed by the empty name is added to
                // Errors. The response flag, code and message are left as they were.
                logger.error("银保通后台返回XML报文格式非法！");
                logger.error(msgXML);
                e.printStackTrace();
                Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
                HashMap<String, ResultStructure> resultStructureHM = errors.getResultStructueMap();
                ResultStructure resultStructure = new ResultStructure();
                resultStructure.setResultName(rtnErrName);
                resultStructure.setResultType("003");
                resultStructure.setFieldsNumber("1");
                Fields fields = resultStructure.getFields();
                HashMap<String, Field> fieldHM = fields.getFieldsMap();
                Field field = new Field();
                field.setFieldName(rtnErrName);
                field.setFieldRealityValue("错误码:9999，失败原因：后台返回XML报文格式非法，无法解析!");
                fieldHM.put(rtnErrName, field);
                fields.setFieldsMap(fieldHM);
                resultStructure.setFields(fields);
                resultStructureHM.put(rtnErrName, resultStructure);

                return -1;
            }

            //收到的Request请求报文header
            Request request = transRecord.getRequest();
            Header header = request.getHeader();
            String serviceCode = header.getServiceCode();
            //送到的Response回应报文header
            transRecord.getResponse().getHeader().setServiceCode(serviceCode);
            // map and mapTable collect every structure and table found in the reply. They replace
            // the response's existing maps through setResultStructueMap and setResultTablesMap
            // rather than merging with them.
            HashMap<String, ResultStructure> map = new HashMap<String, ResultStructure>();
            HashMap<String, ResultTable> mapTable = new HashMap<String, ResultTable>();
            //生成空的实体类
            Tables tab = transRecord.getResponse().getContent().getTables();
            Structures strus = transRecord.getResponse().getContent().getStructures();
            /**依赖Apache XMLBeans JAR包提供的方法从XML中得到返回参数内容*/
            CommDocument.Comm comm = commDocument.getComm();
            CommDocument.Comm.PkgDef pkgDef[] = comm.getPkgDefArray();
            // Empty Tables and Structures containers are created only when the reply has at least
            // one PkgDef, so the setters called later in the loop have a target.
            if (pkgDef.length > 0) {
                if (tab == null) {
                    tab = new Tables();
                    transRecord.getResponse().getContent().setTables(tab);
                }

                if (strus == null) {
                    strus = new Structures();
                    transRecord.getResponse().getContent().setStructures(strus);
                }
            }
            // bstatusflag makes the CODE and TYPE check run once, on the first non-STATUS PkgDef.
            // mgid and rtxt carry values from a STATUS PkgDef into that check, so they only
            // influence it when STATUS appears earlier in the document.
            boolean bstatusflag = false;
            String mgid = "";
            String rtxt = "";
            for (int i = 0; i < pkgDef.length; i++) {
                CommDocument.Comm.PkgDef pkgDefElement = pkgDef[i];
                rtnErrName = pkgDefElement.getName();
                // A STATUS PkgDef is copied into a structure named STATUS with one field per
                // DataField; a repeated DataField name overwrites the earlier one. RTXT is
                // remembered only when it comes after MGID with value ERROR in the same PkgDef.
                // FormDefs under STATUS are not read.
                if (pkgDefElement.getName().equals("STATUS")) {
                    //STATUS结构型字段放在<PkgDef Name="STATUS">内，为了获取存在xml当中的所有STATUS结构型字段，循环读出
                    CommDocument.Comm.PkgDef.DataField[] dataField = pkgDefElement.getDataFieldArray();
                    ResultStructure rsStatus = new ResultStructure();
                    rsStatus.setFieldsNumber(String.valueOf(dataField.length));
                    rsStatus.setResultName("STATUS");
                    Fields fields = rsStatus.getFields();
                    HashMap<String, Field> rsMap = new HashMap<String, Field>();

                    for (Object rowForObj : dataField) {
                        CommDocument.Comm.PkgDef.DataField dataFieldElement =
                            (CommDocument.Comm.PkgDef.DataField) rowForObj;
                        Field field = new Field();
                        if ("MGID".equals(dataFieldElement.getName()) && "ERROR".equals(dataFieldElement.getValue())) {
                            mgid = dataFieldElement.getValue();
                        }
                        if ("ERROR".equals(mgid) && "RTXT".equals(dataFieldElement.getName())) {
                            rtxt = dataFieldElement.getValue();
                        }
                        field.setFieldName(dataFieldElement.getName());
                        field.setFieldRealityValue(dataFieldElement.getValue());
                        rsMap.put(dataFieldElement.getName(), field);
                    }
                    fields.setFieldsMap(rsMap);
                    map.put("STATUS", rsStatus);
                } else {
                    //非STATUS结构型字段节点下的DataField
                    CommDocument.Comm.PkgDef.DataField[] dataFieldStruct = pkgDefElement.getDataFieldArray();
                    //获取response xml中CODE节点的value值
                    if (!bstatusflag) {
                        // CODE and TYPE are always read from the PkgDef named service code plus
                        // Res (BIN001Res for BIN001), whichever PkgDef is being visited.
                        String strERIDValue = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
                            "/Comm/PkgDef[@Name='" + serviceCode + "Res']" +
                            "/DataField[@Name='" + "CODE" + "']", "Value");

                        String strTypeTxt = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
                            "/Comm/PkgDef[@Name='" + serviceCode + "Res']" +
                            "/DataField[@Name='" + "TYPE" + "']", "Value");

                        // An empty or missing TYPE gives flag 3 and code ERR99999. The message
                        // quotes the reply's CODE value, which shows as null when CODE is absent.
                        if ("".equals(strTypeTxt) || strTypeTxt == null) {
                            transRecord.getResponse().getResponseStatus().setResponseFlag("3");
                            transRecord.getResponse().getResponseStatus().setReturnMessage("失败原因：错误码为" +
                                strERIDValue +
                                ",后台返回码为空！");
                            strERIDValue = "ERR99999";
                            transRecord.getResponse().getResponseStatus().setReturnCode(strERIDValue);
                            bErrflag = true;
                        } else {
                            // Success needs the trimmed CODE to equal strSuccFlag and TYPE to be
                            // anything but R. Success sets flag 0 and adds a structure of type 200
                            // to Success, keyed by the current PkgDef's name. The same CODE with
                            // TYPE R falls to the error branch.
                            if (strERIDValue != null && strERIDValue.trim().equals(this.strSuccFlag) &&
                                (strTypeTxt == null || !"R".equals(strTypeTxt))) {
                                //返回码为成功码并且类型不为R
                                transRecord.getResponse().getResponseStatus().setResponseFlag("0");
                                transRecord.getResponse().getResponseStatus().setReturnCode(this.strSuccFlag);
                                Success success = transRecord.getResponse().getResponseStatus().getSuccess();
                                HashMap<String, ResultStructure> resultStructureHM = success.getResultStructueMap();
                                ResultStructure resultStructure = new ResultStructure();
                                resultStructure.setResultName(pkgDefElement.getName());
                                resultStructure.setResultType("200");
                                resultStructure.setFieldsNumber("1");
                                Fields fields = resultStructure.getFields();
                                HashMap<String, Field> fieldHM = fields.getFieldsMap();
                                Field field = new Field();
                                field.setFieldName(pkgDefElement.getName());
                                field.setFieldRealityValue(this.strSuccFlag);
                                fieldHM.put(pkgDefElement.getName(), field);
                                fields.setFieldsMap(fieldHM);
                                resultStructure.setFields(fields);
                                resultStructureHM.put(pkgDefElement.getName(), resultStructure);

                            } else {
                                //不为具体的成功码，或者类型为R
                                String strMessageTxt = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
                                    "/Comm/PkgDef[@Name='" + serviceCode + "Res']" +
                                    "/DataField[@Name='" + "MESSAGE" + "']", "Value");
                                String strexternalMessageTxt = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
                                    "/Comm/PkgDef[@Name='" + serviceCode + "Res']" +
                                    "/DataField[@Name='" + "EXTERNALMESSAGE" + "']", "Value");
                                if (strexternalMessageTxt == null || "null".equals(strexternalMessageTxt)) {
                                    strexternalMessageTxt = "";
                                }
                                if (strERIDValue == null) {
                                    strERIDValue = "";
                                }
                                if ("R".equals(strTypeTxt)) {
                                    transRecord.getResponse().getResponseStatus().setResponseFlag("3");
                                    strERIDValue = "ERR99999";
                                } else {
                                    //不为R就为失败
                                    transRecord.getResponse().getResponseStatus().setResponseFlag("1");
                                }

                                //对出错返回对象赋值
                                transRecord.getResponse().getResponseStatus().setReturnCode(strERIDValue);
                                transRecord.getResponse().getResponseStatus().setReturnMessage(strMessageTxt + " " +
                                    strexternalMessageTxt);
                                Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
                                HashMap<String, ResultStructure> resultStructureHM = errors.getResultStructueMap();
                                ResultStructure resultStructure = new ResultStructure();
                                resultStructure.setResultName(pkgDefElement.getName());
                                resultStructure.setResultType("003");
                                resultStructure.setFieldsNumber("1");
                                Fields fields = resultStructure.getFields();
                                HashMap<String, Field> fieldHM = fields.getFieldsMap();
                                Field field = new Field();
                                Field fieldExtranl = new Field();
                                // When STATUS reported MGID ERROR with a non-empty RTXT, both
                                // error fields carry that RTXT. Otherwise MESSAGE combines code,
                                // message and extended message, and EXTERNALMESSAGE is added only
                                // when the extended message is non-empty.
                                if ("ERROR".equals(mgid) && !"".equals(rtxt)) {
                                    field.setFieldName("MESSAGE");
                                    field.setFieldRealityValue("失败原因：后台服务异常，" + rtxt);
                                    fieldHM.put("MESSAGE", field);
                                    fieldExtranl.setFieldName("EXTERNALMESSAGE");
                                    fieldExtranl.setFieldRealityValue("失败原因：后台服务异常，" + rtxt);
                                    fieldHM.put("EXTERNALMESSAGE", fieldExtranl);
                                } else {
                                    field.setFieldName("MESSAGE");
                                    field.setFieldRealityValue(
                                        "错误码:" + strERIDValue + "，失败原因：" + strMessageTxt + " " + strexternalMessageTxt);
                                    fieldHM.put("MESSAGE", field);
                                    if (strexternalMessageTxt != null && !"".equals(strexternalMessageTxt)) {
                                        fieldExtranl.setFieldName("EXTERNALMESSAGE");
                                        fieldExtranl.setFieldRealityValue(
                                            "错误码:" + strERIDValue + "，扩展失败原因：" + strexternalMessageTxt);
                                        fieldHM.put("EXTERNALMESSAGE", fieldExtranl);
                                    }
                                }
                                fields.setFieldsMap(fieldHM);
                                resultStructure.setFields(fields);
                                resultStructureHM.put(pkgDefElement.getName(), resultStructure);
                                bErrflag = true;
                            }
                        }
                        // Set after the first non-STATUS PkgDef whatever the outcome, so later
                        // PkgDefs skip the status check and can no longer change flag or code.
                        bstatusflag = true;
                    } //if(!bstatusflag)
                    // Every non-STATUS PkgDef, including the one just checked, is also stored in
                    // map under its own name, with one field per DataField. The fieldHM instance
                    // is set on the structure before it is filled.
                    int fieldStructLen = dataFieldStruct.length;
                    ResultStructure resultStructure = new ResultStructure();
                    resultStructure.setResultName(pkgDefElement.getName());
                    resultStructure.setFieldsNumber(String.valueOf(fieldStructLen));
                    Fields fields = resultStructure.getFields();
                    HashMap<String, Field> fieldHM = fields.getFieldsMap();
                    fields.setFieldsMap(fieldHM);
                    resultStructure.setFields(fields);
                    //存储map每个Datafield标签下的内容
                    map.put(pkgDefElement.getName(), resultStructure);
                    for (int idataFieldStruct = 0; idataFieldStruct < fieldStructLen; idataFieldStruct++) {
                        Field field = new Field();
                        String structName = dataFieldStruct[idataFieldStruct].getName();
                        String structValue = dataFieldStruct[idataFieldStruct].getValue();
                        field.setFieldName(structName);
                        field.setFieldRealityValue(structValue);
                        fieldHM.put(structName, field);
                    }
                    // Structures reach the response only when a non-STATUS PkgDef is processed.
                    // The full map is set again after each one, carrying STATUS entries collected
                    // before that point.
                    transRecord.getResponse().getContent().getStructures().setResultStructueMap(map);

                    CommDocument.Comm.PkgDef.FormDef[] formDef = pkgDefElement.getFormDefArray();

                    // Each FormDef becomes a ResultTable named after it. Each PkgDef2 inside
                    // becomes one Row, and each of its DataFields one Field, in document order. A
                    // later FormDef with the same name replaces the earlier table in mapTable.
                    for (int iform = 0; iform < formDef.length; iform++) {
                        //从xml中得到
                        ResultTable valTable = new ResultTable();
                        String resultName = formDef[iform].getName();
                        valTable.setResultName(resultName);
                        //mapTable存储表名称和ResultTable(包含Rows(Row[](Field[])))
                        mapTable.put(resultName, valTable);
                        Rows rows = new Rows();

                        CommDocument.Comm.PkgDef.FormDef.PkgDef2[] pkgDef2 = formDef[iform].getPkgDefArray();
                        Row[] rowinsert = new Row[pkgDef2.length];
                        valTable.setRows(rows);
                        //每行的DataField标签
                        Field[] field = null;
                        for (int ipkgdef2 = 0; ipkgdef2 < pkgDef2.length; ipkgdef2++) {

                            CommDocument.Comm.PkgDef.FormDef.PkgDef2.DataField dataField[] =
                                pkgDef2[ipkgdef2].getDataFieldArray();
                            field = new Field[dataField.length];

                            for (int idataField = 0; idataField < dataField.length; idataField++) {

                                //声明field[idataField]--Field[]数组
                                field[idataField] = new Field();
                                field[idataField].setFieldName(dataField[idataField].getName());
                                field[idataField].setFieldRealityValue(dataField[idataField].getValue());
                            }
                            rowinsert[ipkgdef2] = new Row();
                            rowinsert[ipkgdef2].setField(field);

                        }
                        rows.setRow(rowinsert);

                    }
                    // Like the structures map, the tables map is re-set after every non-STATUS
                    // PkgDef and ends up holding tables from all of them.
                    tab.setResultTablesMap(mapTable);

                } //else

            } //循环处理response所有标签

        } catch (Exception e) {
            // A failure while mapping sets flag 3 and ERR99999 and adds an error structure keyed
            // by the name of the PkgDef being processed when it failed. Anything already written
            // to Success or the structures stays in place.
            e.printStackTrace();
            Errors errors = transRecord.getResponse().getResponseStatus().getErrors();
            HashMap<String, ResultStructure> resultStructureHM = errors.getResultStructueMap();
            ResultStructure resultStructure = new ResultStructure();
            resultStructure.setResultName(rtnErrName);
            resultStructure.setResultType("003");
            resultStructure.setFieldsNumber("1");
            Fields fields = resultStructure.getFields();
            HashMap<String, Field> fieldHM = fields.getFieldsMap();
            Field field = new Field();
            field.setFieldName(rtnErrName);
            field.setFieldRealityValue("错误码:9999，失败原因：" + e.getMessage());
            fieldHM.put(rtnErrName, field);
            fields.setFieldsMap(fieldHM);
            resultStructure.setFields(fields);
            resultStructureHM.put(rtnErrName, resultStructure);

            transRecord.getResponse().getResponseStatus().setResponseFlag("3");
            transRecord.getResponse().getResponseStatus().setReturnMessage("失败原因：适配器TR赋值失败！");
            transRecord.getResponse().getResponseStatus().setReturnCode("ERR99999");

            return -1;
        }
        // bErrflag is set by both failing status outcomes, so an error reply still fills
        // structures and tables but reports -1.
        if (bErrflag) {
            return -1;
        }
        return 0;
    }

    public void initConfig(String connCfgFile) {
        InputStream in = null;
        Properties logonprope = null;
        String coonnpath = "";
        // Loads HostIP, HostPort and TimeOut from a properties file in the adapter directory given
        // by GetAppPath. It does nothing for a null or empty file name, or when strHostIP is
        // already set, so the first successful load wins over later calls.
        if (connCfgFile == null || connCfgFile.equals("")) {
            return;
        }
        //如果配置已经引入，则不需要再次引入
        if (this.strHostIP != null) {
            return;
        }
        try {
            coonnpath = GetAppPath.getAdapterPath();
            coonnpath = coonnpath + "/" + connCfgFile;
            logonprope = new Properties();
            in = new BufferedInputStream(new FileInputStream(coonnpath));
            logonprope.load(in);
            this.strHostIP = logonprope.getProperty("HostIP");
            logger.info(logonprope.getProperty("HostPort"));
            // HostPort and TimeOut must be integer text. TimeOut is in seconds and becomes
            // milliseconds: 30 gives a 30000 ms read timeout, and 15 matches the default.
            this.iHostPort = Integer.parseInt(logonprope.getProperty("HostPort"));
            this.iTimeOut = Integer.parseInt(logonprope.getProperty("TimeOut")) * 1000;
            logger.info("YBT:strHostIP=" + strHostIP);
            logger.info("YBT:iHostPort=" + iHostPort);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed again here on every path. A close failure is logged with the
            // file name and does not undo the values already loaded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    logger.info("YBTAdapter所用" + connCfgFile + "配置文件关闭异常.");
                    e1.printStackTrace();
                }
            }
        }

    }

    public void initRouter(Router router) {
        // Takes host, port and timeout from the router every time, with no already-configured
        // check, unlike initConfig. Timeout is in seconds and multiplied by 1000. A parse failure
        // is printed and stops the remaining assignments, so strHostIP may already have changed.
        if (router == null) {
            return;
        }
        try {
            this.strHostIP = router.getHostIP();
            logger.info("YBT:strHostIP=" + strHostIP);
            this.iHostPort = Integer.parseInt(router.getHostPort());
            this.iTimeOut = Integer.parseInt(router.getTimeOut()) * 1000;
            logger.info("YBT:strHostIP=" + strHostIP);
            logger.info("YBT:iHostPort=" + iHostPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // Loads a Comm XML file named by the first argument, or else by the ybt.xml system
        // property, or else ybt.xml in the working directory. It then reads, overwrites and
        // re-reads INSUR_CFLOW_NO under BIN001Req using the same XPath read and cursor write used
        // when building requests.
        File xmlFile = new File(args.length > 0 ? args[0] : System.getProperty("ybt.xml", "ybt.xml"));
        CommDocument commDocument = null;
        try {
            commDocument = CommDocument.Factory.parse(xmlFile);
        } catch (XmlException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        /************************************
         *Get Function
         **********************************/
        String value = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
            "/Comm/PkgDef[@Name='BIN001Req']" +
            "/FormDef[@Name='MAIN']" +
            "/PkgDef[@Name='MAIN']" +
            "/DataField[@Name='INSUR_CFLOW_NO']",
            "Value");
        logger.info("First Value is: " + value);

        /************************************
         *Set Function
         **********************************/
        XmlCursor xpathCursor = commDocument.newCursor();
        xpathCursor.selectPath(
            "/Comm/PkgDef[@Name='BIN001Req']"
            + "/FormDef[@Name='MAIN']"
            + "/PkgDef[@Name='MAIN']"
            + "/DataField[@Name='INSUR_CFLOW_NO']");
        // The cursor is moved to the first match before the attribute is set, as in
        // createYBTSocketMessageXml. The change is made in memory only and is not written back to
        // the file.
        xpathCursor.toNextSelection();
        logger.info(xpathCursor.getName());
        xpathCursor.setAttributeText(new javax.xml.namespace.QName("Value"), "123456");

        value = XMLCommonUtil.getXPathAttributeValue(commDocument, "",
            "/Comm/PkgDef[@Name='BIN001Req']"
            + "/FormDef[@Name='MAIN']"
            + "/PkgDef[@Name='MAIN']"
            + "/DataField[@Name='INSUR_CFLOW_NO']",
            "Value");
        logger.info("Sencond Value is: " + value);
    }

    /* (non-Javadoc)
     * @see com.garnofen.framework.base.AdapterBase#call(java.lang.Object, java.lang.Object)
     */
    public Object call(Object record, Object context) {
        // Returns null without using its arguments; only the single-argument call performs a
        // transaction.
        return null;
    }

}
