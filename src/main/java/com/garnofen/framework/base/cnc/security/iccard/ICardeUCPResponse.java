/*
 * Turns a reply message into the result XML used by the adapter. initXML supplies a template with
 * six positional slots, which both parse and the adapter's error path fill with String.format.
 * parse reads the system head and then the output public head, and isTransSuccessful on that
 * head's MGID decides whether reply objects or an error object follow.
 */
package com.garnofen.framework.base.cnc.security.iccard;

import com.garnofen.framework.mibs.cnc.eucp.ObjectUnit;
import com.garnofen.framework.mibs.cnc.eucp.SysInfoHead;
import com.garnofen.framework.mibs.cnc.eucp.TransErrorObj;
import com.garnofen.framework.mibs.cnc.eucp.TransPubHead_Out;

import org.apache.log4j.Logger;

public class ICardeUCPResponse {

    private static final Logger logger = Logger
            .getLogger(ICardeUCPResponse.class.getCanonicalName());

    /**
     * Reply code that marks success inside a message whose head was accepted.
     */
    public static final String SUCCESS = "0000";

    public String initXML() {
        StringBuffer retXml = new StringBuffer();
        // Slots %1$s to %6$s are sequence, type, error code, error message, res and res2; callers
        // must pass six values in that order, and domain stays empty.
        retXml.append("<?xml version='1.0' encoding=\"UTF-8\"?>")
                .append("<response>").append("<sequence>%1$s</sequence>")
                .append("<domain></domain>").append("<type>%2$s</type>")
                .append("<error>").append("<error-code>%3$s</error-code>")
                .append("<error-msg>%4$s</error-msg>").append("</error>")
                .append("<result>").append("<res>%5$s</res>")
                .append("<res2>%6$s</res2>").append("</result>")
                .append("</response>");
        return retXml.toString();
    }

    /**
     * 拆包取出所需要的信息 取出错误码
     *
     * @param byteArr   响应报文
     * @param sequence  流水号
     * @param iInitOffs 起始位置
     * @return 结果XML
     */
    public String parse(byte byteArr[], String sequence, int iInitOffs) {
        logger.info("解析响应报文开始...");
        SysInfoHead head = new SysInfoHead();
        TransPubHead_Out iCardPub = new TransPubHead_Out();
        // Each head's parse returns the offset after it, so the public head starts where the
        // system head ends and iOffs then points at the body.
        int iOffs = iCardPub.parse(byteArr, head.parse(byteArr, iInitOffs));
        String retXML = initXML();
        ObjectUnit objectUnit = new ObjectUnit();
        if (isTransSuccessful(iCardPub)) {
            logger.info("请求成功。");
            String retData = "";
            String ret = "";
            logger.debug("开始解析Object单元,Object名：");
            // 0.取出返回码1
            iOffs = objectUnit.parseObjectName(byteArr, iOffs);
            objectUnit.getStrObjectName();
            // 1.取出返回码2 应答码
            iOffs = objectUnit.parseObjectName(byteArr, iOffs);
            ret = objectUnit.getStrObjectName();
            // Only 0000 counts as success: the next two values, trimmed, fill res and res2 with
            // type S; any other code gives type E with that code and empty results.
            if (SUCCESS.equals(ret)) {
                // 2.取出返回码结果说明
                iOffs = objectUnit.parseObjectName(byteArr, iOffs);
                retData = objectUnit.getStrObjectName();
                retData = retData == null ? null : retData.trim();

                // 3.取出第二个返回数据
                iOffs = objectUnit.parseObjectName(byteArr, iOffs);
                String retData1 = objectUnit.getStrObjectName();
                retData1 = retData1 == null ? null : retData1.trim();
                retXML = String.format(retXML, sequence, "S", ret, "OK",
                        retData, retData1);
            } else {
                retXML = String.format(retXML, sequence, "E", ret,
                        "报文状态成功，错误码:" + ret, "", "");
            }
        } else {
            logger.info("请求失败,解析失败报文。");
            TransErrorObj tranErrorObj = new TransErrorObj();
            // Read from right after the public head; MGID becomes the error code and the error
            // object's ERTX text the message.
            tranErrorObj.parse(byteArr, iOffs);
            retXML = String.format(retXML, sequence, "E", iCardPub.strMGID,
                    tranErrorObj.getStrERTX(), "", "");

        }
        logger.info("解析响应报文结束...");
        return retXML;
    }

    /**
     * 报文头部 信息验证 MGID 为 AAAAAAA 或 GNETE00 时成功
     *
     * @param iCardPub 响应公共报文头
     * @return 是否成功
     */
    public boolean isTransSuccessful(TransPubHead_Out iCardPub) {
        if (logger.isDebugEnabled()) {
            logger.debug("isTransSuccessful() - start");
        }

        // strMGID must be non-null because equals is called on it; only these two literal values
        // count as success.
        boolean returnboolean = (iCardPub.strMGID.equals("AAAAAAA") || iCardPub.strMGID
                .equals("GNETE00")) ? true
                : false;
        if (logger.isDebugEnabled()) {
            logger.debug("isTransSuccessful() - end");
        }
        return returnboolean;
    }
}
