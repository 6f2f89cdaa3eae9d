/*
 * Builds the byte message for one IC card request. construct skips four leading bytes, writes the
 * system head, input public head and data head into a 2048-byte scratch buffer, appends the card
 * body through conDataResultBase, then stores the length and returns a copy cut to the bytes used.
 * The caller fills hostInfo before construct; only its destination address is read here.
 */
package com.garnofen.framework.base.cnc.security.iccard;

import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.cnc.eucp.SysInfoHead;
import com.garnofen.framework.mibs.cnc.eucp.TransDataHead;
import com.garnofen.framework.mibs.cnc.eucp.TransPubHead_In;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;

import org.apache.log4j.Logger;

public class ICardRequest {

    private static final Logger logger = Logger.getLogger(ICardRequest.class.getCanonicalName());

    /**
     * Minimum end position of the three heads, counting the four leading bytes; a shorter result
     * aborts construct.
     */
    private static final int headLength = 81;
    private static final int bufferSize = 2048;// 报文区大小
    private HostInfo hostInfo = new HostInfo();
    private static final String defaultTransCode = "ic02";

    public ICardRequest() {

    }

    public byte[] construct(ICardData iCardData) {
        logger.info("构造请求报文开始");
        int index = 4;// 从第5个开始
        int iPos = 0;
        byte[] byteArr = new byte[bufferSize];

        SysInfoHead sysHead = new SysInfoHead();
        TransPubHead_In pubHead = new TransPubHead_In();
        TransDataHead datahead = new TransDataHead();
        String dnad = hostInfo.getStrHostDesAddr();
        // Without a destination address the system head keeps its own DNAD; otherwise only the
        // first four decoded bytes are used.
        if (null != dnad && !dnad.trim().equals("")) {
            byte[] byteArr1 = DataConversion.hex2Byte(dnad);
            byte[] dnadArray = new byte[4];
            System.arraycopy(byteArr1, 0, dnadArray, 0, 4);
            sysHead.setByteArrDNAD(dnadArray);
        }
        iPos = sysHead.construct(byteArr, index);

        String maNo = iCardData.getTermId();
        if (maNo == null || maNo.trim().equals("")) {
            // A blank terminal id is replaced rather than rejected, so the message is still built
            // and sent.
            maNo = "P2";
            logger.error("终端号为空");
        }

        pubHead.strWSNO = maNo;
        pubHead.strCTNO = "010";
        pubHead.strSBNO = iCardData.getSbno();

        pubHead.strUSID = iCardData.getOperator();
        iPos = pubHead.construct(byteArr, iPos);

        if (null == datahead.strTRCD || "".equals(datahead.strTRCD)) {
            datahead.strTRCD = defaultTransCode;
        }

        // Fixed at 33 whatever the length of the card body.
        datahead.sTRLN = (short) 33; // 业务数据区当前长度
        iPos = datahead.construct(byteArr, iPos);
        // The caller receives null and no message.
        if (iPos < headLength) {
            logger.debug("报文头组装错误，报文头固定长度81 实际长度:" + iPos);
            return null;
        }
        iPos = conDataResultBase(byteArr, iPos, iCardData);
        // 再次把 报文长度放入指定位置
        int datalen = iPos;// 报文长度
        // A message ending at iPos 150 stores 146; the same two bytes go to offsets 2 and 4, the
        // second copy overwriting the start of what sysHead.construct wrote at index 4.
        byte[] temp = DataConversion.short2ByteArr((short) (datalen - 4));// 取得二进制的数
        System.arraycopy(temp, 0, byteArr, 2, 2);
        System.arraycopy(temp, 0, byteArr, 4, 2);
        byte requestData[] = new byte[iPos];
        System.arraycopy(byteArr, 0, requestData, 0, iPos);
        logger.info("构造请求报文结束");
        return requestData;
    }

    // 基础报文组装
    protected int conDataResultBase(byte byteArr[], int iPos, ICardData iCardData) {
        // Subclasses can override this to pack a different body; the default delegates to
        // ICardData.construct.
        return iCardData.construct(iPos, byteArr);
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

}
