/*
 * Bridges a TransRecord to a backend over a raw socket. call() loads configuration when no host is
 * set, connects, and checks that the request holds the inputPartMsg structure. It then builds a
 * pipe-delimited request line, sends it, and reads the reply until the peer closes the stream. The
 * reply must have two parts, "code|message"; parseResponse copies them into outputPartMsg fields
 * and sets a return status. Each outcome handled here is written onto the same TransRecord through
 * AdapterUtils.addReturnValue, and call() returns that record. The socket, host, port and error
 * state are inherited and are torn down in finally blocks after every call.
 */
package com.garnofen.framework.mibs.adapter.csp;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CspPLAdapter extends AbstractSocketAdapter implements AdapterBase{
    private static final transient Logger LOG = Logger.getLogger(CspPLAdapter.class);

    /**
     * Name of the request structure whose CALLBACKFLAG, TOKENNO and AMOUNT fields become the last
     * three request segments.
     */
    private static final String INPUT  = "inputPartMsg";
    /**
     * Name of the response structure that receives ERROR_CODE and ERROR_MSG.
     */
    private static final String OUTPUT = "outputPartMsg";
    /**
     * Read buffer size used when available() reports zero bytes at read time.
     */
    private static final int MAX_LEN = 8192;
    private static final int DEFAULTPORT = 3020;
    private static final String DEFAULT_CFG = "securityPLCfg.properties";
    private static final String METHOD = "batchSetOtpActiveCode";
    private static final String SUCCESS = "0000";
    private static final String CODE = "ERROR_CODE";
    private static final String MESSAGE = "ERROR_MSG";
    private static final String PARAM1 = "CALLBACKFLAG";
    private static final String PARAM2 = "TOKENNO";
    private static final String PARAM3 = "AMOUNT";
    private static final String SPLIT = "|";

    public CspPLAdapter() {
        super();
        // hostIP stays unset here, so the first call() on a new instance loads DEFAULT_CFG.
        this.hostPort = DEFAULTPORT;
    }

    @Override
    public Object call(Object record) {
        LOG.info("调用CspPLAdapter适配器开始 [begin]");
        this.xBankAdapterLogger = XBankLoggerUtil
                .getXbankLogger("CspPLAdapter");
        // The four date slots are stamped at start, before sending, after receiving and in
        // finally.
        this.xBankAdapterLogger.getDates()[0] = new Date();
        TransRecord tr = (TransRecord) record;
        String serviceCode = tr.getRequest().getHeader().getServiceCode();
        try {
            // Configuration is read only while hostIP is null, so later calls on the same instance
            // reuse the loaded settings.
            if (null == this.hostIP) {
                initConfig(DEFAULT_CFG);
            }
            //创建连接
            if (0 != createConnect()) {
                // The dump state is cleared in finally so that this failure's dump does not carry
                // into the catch handlers below.
                try{
                    DumpUtils.dump(new EUCPCommException(2, "创建连接失败,"
                            + (ex != null ? ex.toString() : "")));
                }catch(Exception e){
                    LOG.error(e.getLocalizedMessage());
                }finally {
                    DumpUtils.clear();
                }
                LOG.error("连接主机：" + hostIP + ",端口：" + hostPort + "失败，请检查网络设置！");
                // Type 2 is caught by the EUCPCommException handler below and becomes ERR88888 at
                // level 2.
                throw new EUCPCommException(2, "创建连接失败"
                        + (ex != null ? ex.toString() : ""));
            }
            LOG.info("链接创建成功！" + socket.toString());
            //检查报文中是否存在字段对象为inputPartMsg的结构体
            if (!this.checkIsExist(tr, INPUT, 2)) {
                // This early return still runs the finally block, so the socket opened above is
                // released.
                LOG.error("报文中未发现类型为 结构的" + INPUT);
                AdapterUtils.addReturnValue(tr, "ERR_001", "报文中未发现类型为结构 的" + INPUT, 2);
                return tr;
            }
            XBankStatistics.info(tr, "适配器装参");
            String requestMessage = createRequestString(tr);
            XBankStatistics.info(tr, "适配器装参");
            if (null == requestMessage) {
                AdapterUtils.addReturnValue(tr, "ERR_001", "创建请求入参失败",
                        2);
                LOG.error("构造请求对象失败。");
                return tr;
            }
            this.xBankAdapterLogger.getDates()[1] = new Date();
            XBankStatistics.info(tr, "适配器后台响应start");
            // 转换为报文
            byte[] requestByteArray = requestMessage.getBytes();
            // Throws EUCPCommException type 5 for an interrupted or timed-out send, or type 6 for
            // other failures; it also disconnects on its own, before the finally below disconnects
            // again.
            byte[] reponseByteArray = sendAndReceiveMessage(requestByteArray);
            XBankStatistics.info(tr, "适配器后台响应");
            this.xBankAdapterLogger.getDates()[2] = new Date();
            // 返回报文解析
            if (null != reponseByteArray) {
                XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
                tr = parseResponse(tr, reponseByteArray);
                XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
            } else {
                LOG.error("请求失败，响应报文为空");
                AdapterUtils.addReturnValue(tr, "ERR99999", "调用异常",
                        3);
            }
        } catch (EUCPCommException e) {
            LOG.error(e.getMessage(), e);
            // Only types 2, 5 and 6 add a return value; any other type is logged and tr is
            // returned unchanged.
            if (2 == e.iType) {
                LOG.info("主机连接不通,请检查主机网络状态");
                AdapterUtils.addReturnValue(tr, "ERR88888", "连接后台失败:" + e.getMessage(), 2);
            } else if (e.iType == 5) {
                AdapterUtils.addReturnValue(tr, "ERR99999", "通讯超时," + e.getMessage(), 3);
            } else if (e.iType == 6) {// 返回异常
                AdapterUtils.addReturnValue(tr, "ERR99999", "返回异常接收失败,:" + e.getMessage(), 3);
            }
        } catch (Throwable e) {
            // Catches anything else, such as a NullPointerException from a missing header, and
            // reports it as ERR_002 at level 3.
            DumpUtils.dump(e);
            AdapterUtils.addReturnValue(tr, "ERR_002", "安保客户服务平台异常:" + e.getMessage(), 3);
            LOG.error(e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns, so the connection is closed and the
            // logger records the request each time.
            disConnect();
            DumpUtils.clear();
            this.xBankAdapterLogger.getDates()[3] = new Date();
            xBankAdapterLogger.setRequestByTransRecord(tr, serviceCode, "CSP");
        }
        LOG.info("调用CspAdapter适配器结束 [end]");
        return tr;    }

    public Object call(Object record, Object context) {
        return null;
    }

    public String createRequestString(TransRecord transRecord) {
        LOG.info("执行createSocketRequest方法开始[begin]");
        TransRecordHandle handle = new TransRecordHandle(transRecord);
        String serviceCode = handle.getRequestHead().getServiceCode();
        // new StringBuilder(null) throws NullPointerException, so a missing service code ends in
        // the Throwable handler of call().
        StringBuilder builder = new StringBuilder(serviceCode).append(SPLIT);
        String journalLog = handle.getRequestHead().getFrontJournalSequence();
        builder.append(journalLog).append(SPLIT);
        Field param1 = handle.getRequestResultStructureField(INPUT,PARAM1);
        // A missing field leaves null, which StringBuilder appends as the text "null". With the
        // values in main, the result is "batchSetOtpActiveCode|301...008|0|2100000697623|999|",
        // which ends with a separator.
        String callbackflag  = null == param1 ? null : param1.getFieldRealityValue();
        builder.append(callbackflag).append(SPLIT);
        Field param2 = handle.getRequestResultStructureField(INPUT,PARAM2);
        String tokenno  = null == param2 ? null : param2.getFieldRealityValue();
        builder.append(tokenno).append(SPLIT);
        Field param3 = handle.getRequestResultStructureField(INPUT,PARAM3);
        String amount  = null == param3 ? null : param3.getFieldRealityValue();
        builder.append(amount).append(SPLIT);
        LOG.info("request:\n"+builder.toString());
        LOG.info("执行createSocketRequest方法结束[end]");
        return builder.toString();    }

    private byte[] sendAndReceiveMessage(byte[] requestByteArray) throws EUCPCommException {
        LOG.info("sendAndReceiveMessage发送报文开始...");
        OutputStream output = null;
        InputStream input = null;
        byte[] result = null;
        try {
            // 发送报文
            output = socket.getOutputStream();
            output.write(requestByteArray, 0, requestByteArray.length);
            // No length prefix is written, so half-closing the output at the next step is the only
            // end-of-request signal this code sends.
            output.flush();
            // 发送完报文后关闭输出
            socket.shutdownOutput();
            // 接收报文
            input = socket.getInputStream();
            // 获取返回报文流中可读的字节个数
            int readLen = input.available();
            LOG.info("可读字节数:" + readLen);
            // When available() reports nothing yet, a buffer of MAX_LEN (8192) bytes is used. The
            // reply is read in buffer-sized chunks until the backend closes the stream.
            readLen = (readLen == 0) ? MAX_LEN : readLen;
            // available() is only a hint: it sets the chunk size, not the message length.
            byte[] res = new byte[readLen];
            int resultMsgLen = 0;
            try {
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                int n;
                // Loops until read returns -1, meaning the backend has closed its side. A socket
                // that never closes blocks here until a read timeout, if one is configured.
                while ((n = input.read(res)) != -1) {
                    received.write(res, 0, n);
                }
                res = received.toByteArray();
                resultMsgLen = res.length;
            } catch (IOException e) {
                // Any IOException, including a read timeout, is rethrown as a plain IOException,
                // so it reaches the outer handler as type 6 rather than type 5.
                LOG.error(e.getMessage(), e);
                throw new IOException("读取返回报文异常!" + e.getMessage());
            }

            result = res;

            // An empty reply is reported as type 6, "no response", which
            // call() maps to ERR99999.
            if (resultMsgLen <= 0) {
                throw new EUCPCommException(6, "后台无响应!");
            }
            // For example, readLen 8192 with a 14-byte reply copies exactly 14 bytes into result.
            if (resultMsgLen != readLen) {
                result = new byte[resultMsgLen];
                System.arraycopy(res, 0, result, 0, resultMsgLen);
            }
        } catch (InterruptedIOException e) {
            // Maps to "通讯超时" (ERR99999, level 3) in call().
            throw new EUCPCommException(5, e.getMessage());
        } catch (Exception e) {
            throw new EUCPCommException(6, e.getMessage());
        } finally {
            // Streams and the socket are closed whether the exchange succeeded or threw.
            close(input);
            close(output);
            disConnect();
        }
        LOG.info("sendAndReceiveMessage发送报文结束。。。");
        return result;
    }
    /***
     * 处理响应的返回报文，解析成TransRecorder对象.
     * 返回数据
     * ERROR_CODE|ERROR_MSG
     */
    private TransRecord parseResponse(final TransRecord tr, final byte[] reponseByteArray) {
        LOG.info("进入parseResponse方法开始[begin]");
        TransRecordHandle trh = new TransRecordHandle(tr);
        String response = null;
        try {
            response = new String(reponseByteArray,"UTF-8");
            LOG.info("response：\n" + response);
        } catch (UnsupportedEncodingException e) {
            AdapterUtils.addReturnValue(tr, "ERR_001", "返回结果不支持UTF-8转换!", 5);
            return tr;
        }
        // isNotBlank already rejects null, so an empty or whitespace-only reply falls through to
        // ERR_002.
        if(null != response && StringUtils.isNotBlank(response)){
            // split drops trailing empty strings. "0000|OK" and "0000|OK|" both give two parts and
            // pass; "0000|" gives one part and "a|b|c" gives three, and both fail the length
            // check.
            String[] r = response.split("\\" + SPLIT);
            if (r.length != 2) {
                AdapterUtils.addReturnValue(tr, "ERR_001",
                        "返回结果格式不正确!", 1);
                return tr;
            }
            String returnCode = r[0];
            String returnMsg = r[1];
            Field code = new Field();
            code.setFieldName(CODE);
            code.setFieldRealityValue(returnCode);
            Field msg = new Field();
            msg.setFieldName(MESSAGE);
            msg.setFieldRealityValue(returnMsg);
            // Both fields are added before the code is checked, so a failing reply still exposes
            // its code and message.
            trh.addResponseResultStructureField(OUTPUT, code);
            trh.addResponseResultStructureField(OUTPUT, msg);
            // Only the exact string "0000" counts as success, at level 0; any other code is passed
            // through at level 1.
            if (SUCCESS.equals(returnCode)) {
                LOG.info("执行成功！"+returnCode+returnMsg);
                AdapterUtils.addReturnValue(tr, returnCode, "成功,"+ returnMsg, 0);
            } else {
                LOG.info("后台返回失败！"+returnCode+returnMsg);
                AdapterUtils.addReturnValue(tr, returnCode, "失败,"+ returnMsg, 1);
            }
        }else{
            AdapterUtils.addReturnValue(tr, "ERR_002",
                    "返回报文格式不正确，包含空格等法非字符!", 1);
        }
        LOG.info("执行parseResponse方法结束[end]");
        return tr;
    }


    /**
     * Builds a request with the same service code and input fields that createRequestString reads,
     * then runs one call() against the configured host; the returned record is discarded.
     */
    public static void main(String[] args) {
        TransRecord tr = new TransRecord();
        TransRecordHandle trh = new TransRecordHandle(tr);
        trh.getRequestHead().setServiceCode("batchSetOtpActiveCode");
       trh.getRequestHead().setFrontJournalSequence("30100201305213300048937301000008");
        Field callbackflag = new Field();
        callbackflag.setFieldName("CALLBACKFLAG");
        callbackflag.setFieldRealityValue("0");
        Field tockenno = new Field();
        tockenno.setFieldName("TOKENNO");
        tockenno.setFieldRealityValue("2100000697623");
        Field amount = new Field();
        amount.setFieldName("AMOUNT");
        amount.setFieldRealityValue("999");
        trh.addRequestResultStructureField(INPUT,callbackflag);
        trh.addRequestResultStructureField(INPUT,tockenno);
        trh.addRequestResultStructureField(INPUT,amount);
        CspPLAdapter cspPLAdapter  = new CspPLAdapter();
        cspPLAdapter.call(tr);
    }
}
