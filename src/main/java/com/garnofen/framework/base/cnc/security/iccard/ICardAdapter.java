/*
 * Sends one IC card request to a host and turns the reply into an XML string. call copies an
 * IdentifyRequest into an ICardData, resolves host, port and timeout through initConfig, puts them
 * into the shared ICardRequest's HostInfo, packs the message with ICardRequest.construct and
 * exchanges it through ElinkCommHost. A reply is decoded by ICardeUCPResponse.parse, while a
 * missing reply or any caught exception fills the same XML template with an error code. Connection
 * settings live in fields, so once an IP and a non-zero port are known the file is not read again.
 */
package com.garnofen.framework.base.cnc.security.iccard;

import com.garnofen.framework.base.cnc.security.identify.IdentifyRequest;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.base.util.spring.Application;
import com.garnofen.framework.mibs.adapter.elink.ElinkCommHost;
import com.garnofen.framework.mibs.adapter.its.ProperParse;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;

import java.io.IOException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Title:安全服务平台 IC卡适配器
 * Description:通过外部接口消息调用IC卡平台，获取IC请求报文，返回并向请求方返回结果。
 */
public class ICardAdapter {

    private static final Logger logger = Logger.getLogger(ICardAdapter.class.getCanonicalName());

    /**
     * Fetched again from XBankLoggerUtil on every call; call stamps slot 0 of its date array at
     * the start and slot 3 at the end.
     */
    private XBankLoggerRooter xbankLogger = null;

    private String hostIp = null; //目的的地址
    /**
     * Milliseconds; stays 15000 unless a constructor sets it or the configuration file has a
     * TimeOut entry.
     */
    private int timeOut = 15 * 1000; //通讯超时时间
    private int hostPort; //适配器关联端口

    /**
     * Created once per adapter and reused by every call; the HostInfo inside cardRequest is
     * overwritten with the current host settings each time.
     */
    private ICardRequest cardRequest = new ICardRequest();
    private ICardeUCPResponse cardResponse = new ICardeUCPResponse();

    //配置文件路径(相对属性文件路径) 默认配置文件名
    private static final String defaultConfigFile = "ICardConnCfg.properties";

    //配置文件路径(相对属性文件路径) 自定义配置文件名
    private String configFile = defaultConfigFile;

    /**
     * 无参构造，使用默认配置文件
     */
    public ICardAdapter() {
    }

    /**
     * 有参构造，使用指定配置文件 格式：XXX/XX.properties
     */
    public ICardAdapter(String _configFile) {
        // Host settings stay unset here, so the first call reads them from this file.
        configFile = _configFile;
    }

    /**
     * 有参构造 适用于spring 设置相关参数
     */
    public ICardAdapter(String _hostIp, int _hostPort, int _timeOut) {
        // With a non-null IP and a non-zero port, initConfig returns at once and no file is read;
        // the timeout is used as given, without the scaling by 1000 applied to the file value.
        hostIp = _hostIp;
        hostPort = _hostPort;
        timeOut = _timeOut;
    }

    /**
     * 调用IC卡适配器，与后台通讯并返回结果XML
     *
     * @param parms IdentifyRequest 请求
     * @return 结果XML
     */
    public String call(Object parms) {
        logger.info("调用IC卡适配器开始。");
        xbankLogger = XBankLoggerUtil.getXbankLogger("ICardAdapter");
        xbankLogger.getDates()[0] = new Date();

        // Any argument that is not an IdentifyRequest makes this cast throw before the try block,
        // so the exception leaves call instead of becoming error XML.
        IdentifyRequest identity = (IdentifyRequest) parms;
        int error = 0;
        ICardData data = fillCardData(new ICardData(), identity);
        initConfig(configFile);
        // The value from AdapterUtils.getSuffixStr is written back into data, so
        // ICardData.construct packs it rather than the raw length from the request.
        String tranLen = AdapterUtils.getSuffixStr(data.getTranDataLen(), '0', 3, 1);
        data.setTranDataLen(tranLen);
        cardRequest.getHostInfo().setStrHostIP(hostIp);
        // The host IP is also stored as the destination address, as the hex digits of its four
        // numbers, which ICardRequest turns into the 4-byte DNAD of the system head.
        StringBuilder dnad = new StringBuilder();
        for (String part : hostIp.split("\\.")) {
            dnad.append(String.format("%02X", Integer.parseInt(part.trim())));
        }
        cardRequest.getHostInfo().setStrHostDesAddr(dnad.toString());
        cardRequest.getHostInfo().setIHostPort(hostPort);
        cardRequest.getHostInfo().setITimeOut(timeOut);
        // 构造报文
        byte[] sendData = cardRequest.construct(data);
        int iDatalen = sendData.length;
        // 通讯
        ElinkCommHost elinkCommHost = new ElinkCommHost(hostIp, hostPort, timeOut);
        byte[] readData = null;
        String retuXML = null;

        String[] results = new String[4]; //sequence,state,errorCode,errorMsg
        try {
            // A null reply leaves error at 0 but still reaches the error XML below, because
            // parsing also requires readData to be non-null.
            readData = elinkCommHost.dialogueWithHost(sendData, iDatalen); // 与后台通讯
            if (null == readData) {
                results[1] = "E";
                results[2] = "ER02";
                results[3] = "后台无返回。";
            }
        } catch (EUCPCommException eucpcommexception) {
            logger.error("通讯异常" + eucpcommexception.toString(), eucpcommexception);
            error = 1;
            results[1] = "E";
            results[2] = "ER01";
            results[3] = eucpcommexception.getMessage();

            // iType gives 2, 5 and 6 their own message prefix; any other value keeps the
            // exception's message, and all of them report ER01.
            int err = eucpcommexception.iType;
            if (err == 2) {
                results[3] = "ERR88888 连接异常" + eucpcommexception.getMessage();
            } else if (err == 5) {
                results[3] = "ERR99999 读超时" + eucpcommexception.getMessage();
            } else if (err == 6) {
                results[3] = "ERR99999 接收失败" + eucpcommexception.getMessage();
            }
            eucpcommexception.printStackTrace();
        } catch (Exception ex) {
            logger.error("系统错误" + ex.toString(), ex);
            error = 1;
            results[1] = "E";
            results[2] = "ER02";
            results[3] = ex.toString();
            ex.printStackTrace();
        }
        // 消息解析
        int offset = 0;
        // The buffer is parsed from offset 0, and in both branches the sequence from the request
        // is echoed into the XML.
        if (error == 0 && null != readData) {
            retuXML = cardResponse.parse(readData, data.getSequence(), offset);
        } else {
            results[0] = data.getSequence();
            retuXML = String.format(cardResponse.initXML(), results[0], results[1], results[2], results[3], "", "");
        }
        xbankLogger.getDates()[3] = new Date();
        logger.info(retuXML);
        logger.info("调用IC卡适配器结束。");
        return retuXML;
    }

    /**
     * 填充IC数据
     *
     * @param identifyRequest 请求报文
     * @param data            IC 数据消息结构体
     */
    private ICardData fillCardData(ICardData data, IdentifyRequest identifyRequest) {

        // appId and ifxh are fixed as "301" and "0" for every request; the other fields come from
        // the request unchanged.
        data.init(identifyRequest.getPan(), identifyRequest.getDki(), identifyRequest.getSequenceNo(),
                identifyRequest.getAtc(), identifyRequest.getTranDataLen(), identifyRequest.getTranData(),
                identifyRequest.getMode(), identifyRequest.getArqc(), identifyRequest.getArc(),
                "301", "0"); // 接口参数填充
        // These four are set after init because ICardData.construct does not pack them;
        // ICardRequest reads sbno, operator and termId for the public head, and the sequence goes
        // into the result XML.
        data.setSbno(identifyRequest.getIdCardOrgCode());
        data.setSequence(identifyRequest.getSerialIn()); // 返回流水号一致性
        data.setOperator(identifyRequest.getOperator());
        data.setTermId(identifyRequest.getHostname());
        return data;
    }

    /**
     * Local driver: runs call on a sample request with the default file name, then looks up the
     * Spring bean icardAdapter and falls back to a new default adapter if the lookup throws.
     */
    public static void main(String[] args) {
        logger.info("单元测试");
        ICardAdapter pwdAdapter1 = new ICardAdapter("ICardConnCfg.properties");
        IdentifyRequest identifyRequest = new IdentifyRequest();
        identifyRequest.setIdCardOrgCode("0202");
        identifyRequest.setSerialIn("30112345678123456789098765432129");
        identifyRequest.setOperator("1234567812");
        identifyRequest.setHostname("P1");
        identifyRequest.setPan("6226183400000070");
        identifyRequest.setDki("01");
        identifyRequest.setSequenceNo("00");
        identifyRequest.setAtc("0037");
        identifyRequest.setTranDataLen("74");
        identifyRequest.setTranData("0000000000000000000000000156008088E800015612090100001891547C00003703A0A800");

        identifyRequest.setMode("1");
        identifyRequest.setArqc("83EA90CD42485E80");
        identifyRequest.setArc("3030");
        pwdAdapter1.call(identifyRequest);
        ICardAdapter pwdAdapter2 = null;
        try {
            if (null == pwdAdapter2) {
                pwdAdapter2 = (ICardAdapter) Application.getInstance().getBean("icardAdapter");
            }
        } catch (Exception e) {
            pwdAdapter2 = new ICardAdapter();
        }

    }

    /**
     * 读取配置文件，连接信息优先级
     *    1-已设置的参数(构造时传入)
     *    2-配置文件内的参数(本机配置文件)
     * @param configName 配置文件名
     */
    public void initConfig(String configName) {
        //指定配置文件名，重新读取配置信息
        if(hostIp != null && 0 != hostPort){
            // Both an IP and a non-zero port are needed to skip the file, so an IP given alone is
            // overwritten by a full read.
            logger.debug("地址不为空，不读取配置文件。");
            return ;
        }
        // A null or empty name leaves all connection fields untouched.
        if (configName == null || "".equals(configName)) {
            logger.debug("配置文件不能为空。");
            return ;
        }

        ProperParse pp = null;
        String adapter_path = GetAppPath.getAdapterPath();
        String tmp = adapter_path + "/" + configName;
        try {
            // On IOException the method returns with the fields unchanged.
            pp = new ProperParse(configName);
        } catch (IOException ioe) {
            logger.error("读取资源文件失败，" + ioe, ioe);
            ioe.printStackTrace();
            return ;
        }
        //读取配置信息
        hostIp = pp.getValue("HostIP");
        // Integer.parseInt throws NumberFormatException when HostPort is missing or not a number,
        // and that exception propagates out of call.
        hostPort = Integer.parseInt(pp.getValue("HostPort"));
        if (pp.getValue("TimeOut") != null) {
            // The file gives seconds, so TimeOut=30 becomes 30000 ms; without the entry the
            // current timeOut is kept.
            timeOut = Integer.parseInt(pp.getValue("TimeOut")) * 1000;
        }
        logger.info("ICard: hostIP=" + hostIp);
        logger.info("ICard: hostPort=" + hostPort);
        logger.info("ICard: iTimeOut=" + timeOut);
    }

}
