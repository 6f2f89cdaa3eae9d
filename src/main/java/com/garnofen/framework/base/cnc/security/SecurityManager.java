/*
 * Runs the security checks on a TransRecord and records the outcome in the response header's
 * checkStatus ("true" or "false"). Each exec overload first checks the request's securityFlag; if
 * the checks run, dataVerify goes through the request's content structures, picks those whose
 * two-character key prefix matches a configured head, and hands each one to execcheck. execcheck
 * maps that key to a process name through codeMapping and calls the matching injected service
 * pipe; an unmapped key gets a fixed failure response from errorcase. The exec(tr, cpk, mac)
 * overload may first verify a MAC through the data-protect pipe. Every collaborator is set through
 * setters and must be present before exec is called.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.security.common.SecurityMd5;
import com.garnofen.framework.base.cnc.security.common.trd2req.TransRecord2Request;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.log.LogGatherRequest;
import com.garnofen.framework.base.cnc.security.log.LogGatherResponse;
import com.garnofen.framework.base.cnc.security.priControl.Ipricontrol;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.service.journal.SystemChannelCode;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.properties.XBankControllerUtil;
import com.garnofen.framework.base.util.spring.Application;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 安保服务调用管理类
 */
public class SecurityManager implements SecurityPipe {

    /**
     * Service pipes that execcheck calls, one per process name. They are injected through the
     * setter pairs below under other names: setAclproc, setDaproc, setIdfproc, setFssp, setPcsp
     * and setTdsp.
     */
    private ACLServicePipe aclService;
    private DataProtectServicePipe dataProtectService;
    private IdentifyServicePipe identifyService;
    private FingerSignServicePipe fingerSignService;
    private PayCodeServicePipe payCodeService;
    private ThirdServicePipe thirdService;

    private Ipricontrol priControl;

    private TransRecord2Request transToDataRequest;
    /**
     * codeMapping turns a structure key into a process name, and flagProperties holds the process
     * names and two-character heads that dataVerify and execcheck compare against. Both are read
     * on every check, so neither may be null.
     */
    private SecurityCodeMapping codeMapping;
    private SecurityFlagProperties flagProperties;
    /**
     * Turns the failure XML built in errorcase back into the TransRecord.
     */
    private XML2Object xmlParser;

    /**
     * Called for the client-service process; whatever call returns is cast to TransRecord.
     */
    private AdapterBase clientAdapter;//安保客户安全服务

    private static Logger logger = Logger.getLogger(SecurityManager.class);

    @Override
    public TransRecord exec(TransRecord tr, Object cpk, Object mac) {

        //调用安全体系模块检验MAC，校验结果记录在响应中
        if (SystemChannelCode.getChannelCode(tr)) {
            // cpk must be non-null: its text is the message whose MD5 is sent for MAC
            // verification. The boolean result is ignored here, and the outcome survives only as
            // the checkStatus that the call writes.
            this.isValifyMacOrCpk(tr, cpk.toString(), mac);
        }


        // The flag is trimmed before comparison, so the header must carry a non-null securityFlag.
        String requestSecurityFlag = tr.getRequest().getHeader().getSecurity().getSecurityFlag();
        // "0" and "2" skip every further check and return tr as it is; any other value runs
        // decryption and then dataVerify.
        if ("2".equals(requestSecurityFlag.trim()) || "0".equals(requestSecurityFlag.trim())) { //0 不需要检查，2直接通过
        } else {
            tr = dataDecryptCheck(tr);
            tr = dataVerify(tr);
            return tr;
        }
        return tr;
    }


    /**
     * 调用安保服务对MAC进行校验
     *
     * @param tr
     * @param MACStr 参与MAC计算的报文
     * @param mac    以逗号分隔的 key=value 形式的MAC参数
     * @return 校验通过返回true，否则返回false
     */
    public boolean isValifyMacOrCpk(TransRecord tr, String MACStr, Object mac) {


        // With macControl set to "0", every caller passes: the status is marked "true" without
        // contacting the security service.
        String macflag = XBankControllerUtil.getFlag("macControl");
        if ("0".equals(macflag)) {
            tr.getResponse().getHeader().getSecurity().setCheckStatus("true");
            return true;
        }

        // The bean is looked up from the application context on every call. MAC verification
        // happens only when it reports a code equal to the request's own service code; any other
        // service passes through the else branch at the end.
        MacVerifyService macve = (MacVerifyService) Application.getInstance().getBean("macverifyservice");
        String serviceCode = tr.getRequest().getHeader().getServiceCode();

        String macServiceCode = macve.getServiceCode(serviceCode);
        Map<String, String> macHash = new HashMap<String, String>();

        // Bean-reported code equal to the request's service code: the MAC is verified.
        if (null != macServiceCode && serviceCode.equals(macServiceCode)) {
            //调用安保服务
            if (null != mac
                    && !"".equals(mac)
                    && !"null".equals(mac)
                    && !"false".equals(mac)
                    && !"true".equals(mac)) {

                // mac is a comma-separated list of key=value pairs. For example,
                // "AppID=A1,KeyIndex=3,tak" gives {AppID=A1, KeyIndex=3, tak=""}. A pair such as
                // "a=b=c" keeps only "b", and a part with no '=' maps to an empty value.
                String macStr = mac.toString();
                String[] macSar = macStr.split(",");
                for (String m : macSar) {
                    String[] mOne = m.split("=");
                    if (null != mOne && 1 < mOne.length) {
                        macHash.put(mOne[0], mOne[1]);
                    } else {
                        macHash.put(mOne[0], "");
                    }
                }

                DataProtectRequest dapr = new DataProtectRequest();
                // Lookups are case-sensitive, and an absent key yields null, which is then passed
                // into the request unchanged.
                String appId = macHash.get("AppID");
                String priMd5 = macHash.get("priMd5");
                String keyIndex = macHash.get("KeyIndex");
                String msgType = macHash.get("msgType");
                String tak = macHash.get("tak"); //可以为空
                // The serial number comes from the request header's journal sequence, not from the
                // MAC parameters.
                String serialIn = tr.getRequest().getHeader().getServiceJournalSequence(); //流水号重新生成
                String format = macHash.get("format");
                String maccode = macHash.get("MACCode"); //mac码

                SecurityMd5 s = new SecurityMd5();


                // Logged at error level with tak and priMd5 masked as "***", so key material never
                // reaches the log.
                logger.error("Appid=" + appId + ":"
                        + "keyindex=" + keyIndex + ":"
                        + "msgType=" + msgType + ":"
                        + "tak=" + (tak == null ? null : "***") + ":"
                        + "SerialIn=" + serialIn + ":"
                        + "format=" + format + ":"
                        + "maccode=" + maccode + ":"
                        + "priMd5=" + (priMd5 == null ? null : "***"));


                // The security service receives the upper-cased MD5 digest of MACStr rather than
                // MACStr itself, and the message length is that digest string's length as decimal
                // text.
                String md5Src = s.dataDigest("MD5", MACStr).toUpperCase();

                dapr.setAppCode(appId);
                dapr.setKeyIndex(keyIndex);
                dapr.setMessageType(msgType);
                dapr.setTak(tak);
                dapr.setFormat(format);
                dapr.setSerialIn(serialIn);
                dapr.setMessage(md5Src);
                dapr.setMsgLength(md5Src.length() + "");
                dapr.setMACCode(maccode);


                try {
                    // verifyMAc is expected to write checkStatus into the record it returns; that
                    // record replaces tr and is read at the status check below.
                    tr = dataProtectService.verifyMAc(dapr, tr);

                } catch (Exception e) {
                    // Any exception becomes a failed check: status "false", the MAC service code
                    // copied into the response, and a fixed channel message.
                    logger.error("调用安保服务MAC校验失败！" + e.getMessage());
                    //response 记录错误信息
                    tr.getResponse().getHeader().setServiceCode(macServiceCode);
                    tr.getResponse().getHeader().getSecurity().setCheckStatus("false");
                    tr.getResponse().getHeader().getSecurity().setChannel("请求报文mac验证失败！调用安保校验MAC服务异常！");
                    return false;
                }

                // Only the exact string "true" counts as success; anything else, including null,
                // takes the error branch.
                if ("true".equals(tr.getResponse().getHeader().getSecurity().getCheckStatus())) {
                    return true;
                } else {
                    //取结果数据模型

                    ResultStructure errorRS = (ResultStructure) tr.getResponse().getResponseStatus().getErrors()
                            .getResultStructueMap().get("Security");
                    errorRS.getFields().getField("SecurityRes")
                            .getFieldRealityValue(); //系统错误码
                    // The message and code come from the response's "Security" error structure and
                    // are joined into the channel text as "message:code".
                    String errorMsg = errorRS.getFields().getField("errormsg")
                            .getFieldRealityValue();    //系统错误信息
                    String errorCode = errorRS.getFields().getField("errorcode")
                            .getFieldRealityValue();    //错误码
                    // The raw reply XML is found by field name and the trimmed service code, and
                    // is only logged.
                    String securityReturnXML = new TransRecordHandle(tr).getErrorsStructureField("SecurityReturnXML", serviceCode.trim())
                            .getFieldRealityValue();    //安保mac校验返回报文
                    logger.error("调用安保服务MAC校验响应报文为：" + securityReturnXML);
                    //response中添加错误信息
                    tr.getResponse().getHeader().getSecurity().setCheckStatus("false");
                    tr.getResponse().getHeader().setServiceCode(macServiceCode);
                    tr.getResponse().getHeader().getSecurity().setChannel("请求报文mac验证失败！" + errorMsg + ":" + errorCode);
                }
            } else {
                // Reached when mac is null, empty, or the literal text "null", "false" or "true".
                // None of these is treated as MAC data.
                tr.getResponse().getHeader().getSecurity().setCheckStatus("false");
                tr.getResponse().getHeader().setServiceCode(macServiceCode);
                tr.getResponse().getHeader().getSecurity().setChannel("请求报文mac验证失败,MAC数据异常！");
                return false;
            }
        } else {
            // The service is not configured for MAC checking, so it passes.
            tr.getResponse().getHeader().getSecurity().setCheckStatus("true");
            return true;
        }
        // Reached only after the error branch has written its failure details.
        return false;
    }

    /**
     * Builds a fixed failure reply with error code 444 and the current time in milliseconds as the
     * sequence. It marks the check "false" and merges the reply into tr through xmlParser.
     * execcheck uses it when a key has no process mapping.
     */
    public TransRecord errorcase(TransRecord tr) {


        String code = "444";
        String securityRes = "安全检查结果：服务匹配失败或者";
        String errorMsg = "安全检查结果：服务匹配失败或未通过验证";


        /**
         * 构造安全检查失败的响应报文
         */
        StringBuffer response = new StringBuffer();
        response.append("<?xml version='1.0' encoding='UTF-8'?>").
                append("<response>").
                append("<sequence>").append(System.currentTimeMillis()).append("</sequence>").
                append("<error>").
                append("<error-code>").append(code).append("</error-code>").
                append("<error-msg>").append(securityRes).append("</error-msg>").
                append("</error>").
                append("<result>").
                append("<infomsg>" + errorMsg + "</infomsg>").
                append("</result>").
                append("</response>");

        //response
        logger.info("tr.getResponse(): " + tr.getResponse());
        logger.info("tr.getResponse().getHeader(): " + tr.getResponse().getHeader());
        logger.info("tr.getResponse().getHeader().getSecurity(): " + tr.getResponse().getHeader().getSecurity());

        // Set on tr before parsing; the record returned is the one XML2TransRecord produces from
        // the XML and tr.
        tr.getResponse().getHeader().getSecurity().setCheckStatus("false");
        return xmlParser.XML2TransRecord(response.toString(), tr);
    }


    /**
     * Unlike the other two exec overloads, only flag "2" skips the checks here; "0" runs them.
     */
    @Override
    public TransRecord exec(TransRecord tr) {
        // 验证身份流程
        this.identifycheck(tr);
        String requestSecurityFlag = tr.getRequest().getHeader().getSecurity().getSecurityFlag();
        if ("2".equals(requestSecurityFlag.trim())) {
        } else {
            // 解密检查
            tr = dataDecryptCheck(tr);
            tr = dataVerify(tr);
            return tr;
        }

        return tr;
    }

    /**
     * Returns true for every record; the authorizer it reads has no effect on the result.
     */
    public boolean identifycheck(TransRecord tr) {

        tr.getRequest().getHeader().getSecurity().getAuthorizer();
        boolean isIdentify = true;
        return isIdentify;

    }

    /**
     * Returns the record unchanged; no decryption takes place here.
     */
    @Override
    public TransRecord dataDecryptCheck(TransRecord tr) {
        return tr;
    }

    /**
     * Each structure key is trimmed and must then be at least two characters long, or substring
     * fails.
     */
    @Override
    public TransRecord dataVerify(TransRecord tr) {
        // The caller's authorizer is saved because each matching key is set as the authorizer for
        // the length of its execcheck call, which reads it from there. It is restored afterwards.
        String authorizer = tr.getRequest().getHeader().getSecurity().getAuthorizer();
        for (String key : tr.getRequest().getContent().getStructures().getResultStructueMap().keySet()) {
            key = key.trim();
            String serviceHead = key.substring(0, 2);

            // A key with the SE head is checked unless it is one of the CPK-export, data-decrypt
            // or MAC service codes.
            if (flagProperties.getSeHead().trim().equals(serviceHead)) {
                if (flagProperties.getCpkSecurityServiceCode().trim().equals(key) == false //导出CPK
                        && flagProperties.getDataDecryptServiceCode().trim().equals(key) == false //解包数据
                        && flagProperties.getMacSecurityServiceCode().trim().equals(key) == false // MAC验证
                        ) {

                    tr.getRequest().getHeader().getSecurity().setAuthorizer(key);
                    tr = execcheck(tr);
                    tr.getRequest().getHeader().getSecurity().setAuthorizer(authorizer);
                }
            }

            // Keys with any of these eight heads are checked without exceptions. A key that also
            // matched the SE test above goes through execcheck a second time.
            if (
                    flagProperties.getSiHead().trim().equals(serviceHead)
                            || flagProperties.getSaHead().trim().equals(serviceHead)
                            || flagProperties.getSfHead().trim().equals(serviceHead)
                            || flagProperties.getSsHead().trim().equals(serviceHead)
                            || flagProperties.getSpHead().trim().equals(serviceHead)
                            || flagProperties.getStHead().trim().equals(serviceHead)
                            || flagProperties.getIcHead().trim().equals(serviceHead)
                            || flagProperties.getClientHead().trim().equals(serviceHead)) {
                tr.getRequest().getHeader().getSecurity().setAuthorizer(key);
                tr = execcheck(tr);
                tr.getRequest().getHeader().getSecurity().setAuthorizer(authorizer);
            }
            // a refused structure refuses the request: the structures after it are not checked
            if ("false".equals(tr.getResponse().getHeader().getSecurity().getCheckStatus())) {
                break;
            }
        }

        return tr;
    }

    /**
     * The process name is taken from the current authorizer, which dataVerify has set to the
     * structure key.
     */
    @Override
    public TransRecord execcheck(TransRecord tr) {
        // Timestamp slots on the shared logger: 0 on entry, 1 after the process mapping, and 2 and
        // 3 after the service call. The record is then logged under "Security".
        XBankLoggerRooter logrooter = XBankLoggerUtil.getXbankLogger("Security");
        logrooter.getDates()[0] = new Date();

        TransRecord record = tr;
        String authorizer = tr.getRequest().getHeader().getSecurity().getAuthorizer();
        logger.info("开始调用manager exec()");
        logger.info("执行服务编号为= " + authorizer);
        //通过传入的实例化授权机构code映射到安保对应的数字代码
        String process = codeMapping.getProcessByCode(authorizer);
        // Unmapped keys return errorcase's reply straight away, so no timing entry is written for
        // them.
        if (null == process) {
            return errorcase(tr);
        }
        process = process.trim();
        //记录进入UDAL时间
        logrooter.getDates()[1] = new Date();

        // The process branches are independent ifs. If two configured names are equal, both
        // services run and the later one's record is returned. Each service receives the original
        // tr, not an earlier branch's result.
        if (flagProperties.getAuthentication().trim().equals(process)) {
            logger.info("身份鉴别开始");
            XBankStatistics.info(tr, "调用安保服务[身份鉴别]开始");
            record = identifyService.requestCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[身份鉴别]完成");
            logger.info("身份鉴别完成");
        }

        if (flagProperties.getEncryption().trim().equals(process)) {
            logger.info("数据 检查或加密开始");
            XBankStatistics.info(tr, "调用安保服务[数据 检查或加解密]开始");
            record = dataProtectService.dataCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[数据 检查或加解密]完成");
            logger.info("数据 检查或加密完成");
        }
        if (flagProperties.getAuthorization().trim().equals(process)) {
            logger.info("权限检查 开始 ");
            XBankStatistics.info(tr, "调用安保服务[权限检查 ]开始");
            record = aclService.aclCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[权限检查 ]完成");
            logger.info("权限检查 结束");
        }

        if (flagProperties.getFingerPrint().trim().equals(process)) {
            logger.info("指纹鉴别 开始");
            XBankStatistics.info(tr, "调用安保服务[指纹鉴别 ]开始");
            record = fingerSignService.fingerPrintCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[指纹鉴别 ]完成");
            logger.info("指纹鉴别 结束");
        }

        // Pay-code and seal processes share one service.
        if (flagProperties.getPayCode().trim().equals(process) || flagProperties.getSeal().trim().equals(process)) {
            logger.info("支付鉴别 印验调用 开始");
            XBankStatistics.info(tr, "调用安保服务[支付鉴别 印验 ]开始");
            record = payCodeService.payCodeCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[支付鉴别 印验 ]完成");
            logger.info("支付鉴别 印验调用 结束");
        }

        if (flagProperties.getThirdService().trim().equals(process)) {
            logger.info("第三方存管调用开始");
            XBankStatistics.info(tr, "调用安保服务[第三方存管 ]开始");
            record = thirdService.thirdServiceCheck(tr);
            XBankStatistics.info(tr, "调用安保服务[第三方存管 ]完成");
            logger.info("第三方存管调用结束");
        }

        if (flagProperties.getClientService().trim().equals(process)) {
            logger.info("安保客户安全服务调用开始");
            XBankStatistics.info(tr, "调用安保服务[安保客户安全服务 ]开始");
            // The adapter's result must be a TransRecord, or the cast throws ClassCastException.
            record = (TransRecord) clientAdapter.call(tr);
            XBankStatistics.info(tr, "调用安保服务[安保客户安全服务 ]完成");
            logger.info("安保客户安全服务调用结束");
        }

        //记录退出UDAL时间
        logrooter.getDates()[2] = new Date();
        logrooter.getDates()[3] = new Date();
        // If no branch matched, record is still tr and is logged unchanged.
        logrooter.setRequestByTransRecord(record, authorizer, "Security");
        return record;
    }

    /**
     * Returns null for any request.
     */
    @Override
    public LogGatherResponse logGather(LogGatherRequest logGatherRequest) {
        return null;
    }

    /**
     * The accessors below expose the injected collaborators under the names used for
     * configuration.
     */
    public ACLServicePipe getAclproc() {
        return aclService;
    }

    public void setAclproc(ACLServicePipe aclproc) {
        this.aclService = aclproc;
    }

    public DataProtectServicePipe getDaproc() {
        return dataProtectService;
    }

    public void setDaproc(DataProtectServicePipe daproc) {
        this.dataProtectService = daproc;
    }

    public IdentifyServicePipe getIdfproc() {
        return identifyService;
    }

    public void setIdfproc(IdentifyServicePipe idfproc) {
        this.identifyService = idfproc;
    }

    public Ipricontrol getIpricontrol() {
        return priControl;
    }

    public void setIpricontrol(Ipricontrol ipricontrol) {
        this.priControl = ipricontrol;
    }

    public TransRecord2Request getTranstodatareq() {
        return transToDataRequest;
    }

    public void setTranstodatareq(TransRecord2Request transtodatareq) {
        this.transToDataRequest = transtodatareq;
    }

    /**
     * @return the fingerSignService
     */
    public FingerSignServicePipe getFssp() {
        return fingerSignService;
    }

    /**
     * @param fssp the fingerSignService to set
     */
    public void setFssp(FingerSignServicePipe fssp) {
        this.fingerSignService = fssp;
    }

    /**
     * @return the payCodeService
     */
    public PayCodeServicePipe getPcsp() {
        return payCodeService;
    }

    /**
     * @param pcsp the payCodeService to set
     */
    public void setPcsp(PayCodeServicePipe pcsp) {
        this.payCodeService = pcsp;
    }

    /**
     * @return the codeMapping
     */
    public SecurityCodeMapping getScmp() {
        return codeMapping;
    }

    /**
     * @param scmp the codeMapping to set
     */
    public void setScmp(SecurityCodeMapping scmp) {
        this.codeMapping = scmp;
    }

    /**
     * @return the flagProperties
     */
    public SecurityFlagProperties getSecflagpro() {
        return flagProperties;
    }

    /**
     * @param secflagpro the flagProperties to set
     */
    public void setSecflagpro(SecurityFlagProperties secflagpro) {
        this.flagProperties = secflagpro;
    }

    /**
     * @return the thirdService
     */
    public ThirdServicePipe getTdsp() {
        return thirdService;
    }

    /**
     * @param tdsp the thirdService to set
     */
    public void setTdsp(ThirdServicePipe tdsp) {
        this.thirdService = tdsp;
    }

    /**
     * @return the xmlParser
     */
    public XML2Object getXmlprase() {
        return xmlParser;
    }

    /**
     * @param xmlprase the xmlParser to set
     */
    public void setXmlprase(XML2Object xmlprase) {
        this.xmlParser = xmlprase;
    }

    /**
     * The MAC argument is not read. The flow matches exec(tr) except that flag "0" also skips the
     * checks.
     */
    @Override
    public TransRecord exec(TransRecord tr, String MAC) {
        // 验证身份流程
        this.identifycheck(tr);

        String requestSecurityFlag = tr.getRequest().getHeader().getSecurity().getSecurityFlag();
        if ("2".equals(requestSecurityFlag.trim()) || "0".equals(requestSecurityFlag.trim())) { //0 不需要检查，2直接通过
        } else {
            // 解密检查
            tr = dataDecryptCheck(tr);
            tr = dataVerify(tr);
            return tr;
        }

        return tr;
    }

    /**
     * Returns true regardless of its arguments.
     */
    @Override
    public boolean identifycheck(TransRecord tr, String MAC) {
        return true;
    }

    /**
     * Adapter used by execcheck for the client-service process.
     */
    public AdapterBase getSecClientAdapter() {
        return clientAdapter;
    }

    public void setSecClientAdapter(AdapterBase secClientAdapter) {
        this.clientAdapter = secClientAdapter;
    }
}
