/*
 * Turns a TransRecord request into a pipe-separated text message, sends it over a socket and fills
 * the record back in from the reply. call drives the sequence: createSendSocket builds the body,
 * call prefixes an 8-character byte-length header and a 15-character service code, sendRequest
 * writes the frame and reads a length-prefixed reply, and parseResponse maps the reply fields onto
 * the record. Which blocks and fields appear, and in what order, comes from transTmpService block
 * definitions: direction flag 0 blocks are written and flag 1 blocks are read. Failures are mostly
 * recorded on the record through AdapterUtils.addReturnValue rather than thrown to the caller, and
 * connection settings are loaded lazily into inherited state on first use.
 */
package com.garnofen.framework.mibs.adapter.isa;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.adapter.util.EUCPCommException;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ISAdapter extends AbstractSocketAdapter implements AdapterBase
{
    private static final Logger LOG = Logger.getLogger(ISAdapter.class.getCanonicalName());//日志
    /**
     * Upper bound on the length announced in the reply header; sendRequest rejects values above it
     * or below 1 before adding the 15 code bytes.
     */
    private static final long MAX_STR_LEN = 10000;//最大字符串长度
    /**
     * Used both to join request values in appendValue and to split the reply in parseResponse, so
     * neither side may carry it inside a value.
     */
    public static final char SEPARATOR = '|';//分割符
    /**
     * Number of leading reply elements before block data; parseResponse reads status, code,
     * message and flag from indexes 1 to 4 and starts block values at index 5.
     */
    private static final int HEADLEN = 5;//返回头长度
    
    /**
     * 
     * 方法描述 提供给外部调用的方法，成功返回填入交易记录的委托对象，出错回填错误码错误信息的委托对象
     * 
     * @return transRecord 填入返回数据信息的交易记录
     */
    @Override
    public Object call(Object record)
    {
        LOG.info("调用中间业务平台适配器开始。");
        // The logger is fetched per call; its four date slots mark start, frame ready, reply
        // received and end, set at the points below.
        xBankAdapterLogger = XBankLoggerUtil.getXbankLogger(this.getClass()
                .getSimpleName());
        xBankAdapterLogger.getDates()[0] = new Date();
        TransRecord transRecord = null;// 交易记录
        String serviceCode = null;
        try
        {
            // Configuration is read only while hostIP is still unset, so later calls reuse the
            // inherited connection settings.
            if (hostIP == null)
            {
                connCfgFile = "isaConnCfg.properties";
                initConfig(connCfgFile);
            }
            transRecord = (TransRecord)record;// 接收委托对象
            TransRecordHandle trh = new TransRecordHandle(transRecord);
            serviceCode = trh.getRequestHead().getServiceCode();
            XBankStatistics.info(transRecord,"适配器装参");
            // A null result means createSendSocket has already written an error code onto the
            // record, so the record is returned without sending anything.
            String strSend = createSendSocket(transRecord);//根据TR报文生存送至后台的报文
            if (strSend == null)
            {
                LOG.info("组装报文失败！");
                return transRecord;
            }
            strSend = new String(strSend.getBytes("UTF-8"),"ISO-8859-1");
            strSend = new String(strSend.getBytes("ISO-8859-1"),"UTF-8");
            //计算报文头,报文长度头8位，交易码15位，固定放在报文体前
            byte bytelen[] = strSend.getBytes("UTF-8");
            //报文长度头长度 
            final int ISA_HEAD_LEN = 8;        
            // The header counts UTF-8 bytes of the body only, not the header or service code; e.g.
            // body "ab|中|" is 7 bytes, since the Chinese character takes three, and 7 is padded
            // with '0' to 8 characters.
            String sendHead = AdapterUtils.getSuffixStr(String.valueOf(bytelen.length), 
                    '0', ISA_HEAD_LEN, 1);
          
            //交易头,15位
            final int CHAIN_HEAD_LEN = 15;
            // The final frame is 8 header characters, then 15 code characters, then the body;
            // sendRequest writes it unchanged.
            String tcode = serviceCode;
            //链式交易，位数不足，左对齐
            tcode = AdapterUtils.getSuffixStr(tcode, ' ', CHAIN_HEAD_LEN, 0);
            //拼接报文头、交易码和报文体
            strSend = new StringBuilder(sendHead).append(tcode).append(
                    strSend).toString();
            XBankStatistics.info(transRecord, "适配器装参");
            String strRtn = null;
            xBankAdapterLogger.getDates()[1] = new Date();// 接上面, 运算完成时间
            XBankStatistics.info(transRecord, "适配器后台响应start");
            // sendRequest opens and closes its own connection and reports failures as
            // EUCPCommException, handled by the first catch below.
            strRtn = sendRequest(strSend);
            XBankStatistics.info(transRecord, "适配器后台响应");
            // An empty or null reply is never parsed; it is recorded as ERR99999 with level 3.
            if (strRtn == null || "".equals(strRtn))
            {
                AdapterUtils.addReturnValue(transRecord, "ERR99999",
                        "响应报文为空", 3);
            }
            else
            {
                xBankAdapterLogger.getDates()[2] = new Date();
                XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
                transRecord = parseResponse(strRtn, transRecord);
                XBankStatistics.info(transRecord, "适配器出参解析转换回TR报文");
            }
        }
        catch (EUCPCommException e)
        {
            // The exception type picks the recorded error: 2 for a failed connection, 5 for a read
            // timeout, 6 for other transfer failures; any other type leaves the record without an
            // added error.
            LOG.error(e.toString(), e);
            if(2 == e.iType){
                LOG.error("主机连接不通,请检查主机网络状态");                
                AdapterUtils.addReturnValue(transRecord, "ERR88888", e.getMessage(), 2);
            }
            else if(5 == e.iType)
            {
                LOG.error("读取超时");
                AdapterUtils.addReturnValue(transRecord, "ERR99999", e.getMessage(), 4);
            }
            else if(6 == e.iType)
            {
                AdapterUtils.addReturnValue(transRecord, "ERR_002", e.getMessage(), 5);
            }
        }
        catch (Exception e)
        {
            // Everything else lands here, including the IllegalArgumentException raised by
            // appendValue and parsing exceptions from parseResponse, and is recorded as ERR_002.
            DumpUtils.dump(e);
            LOG.error(e.getMessage(), e);
            e.printStackTrace();
            AdapterUtils.addReturnValue(transRecord, "ERR_002", e.getMessage(), 5);
        }
        finally
        {
            DumpUtils.clear();
            xBankAdapterLogger.getDates()[3] = new Date();
            // Runs on every path so the end time and the request are logged even after a failure.
            xBankAdapterLogger.setRequestByTransRecord(transRecord,
                    serviceCode, transRecord.getRequest().getHeader()
                            .getDomainFlag());
        }
        LOG.info("调用中间业务平台适配器结束。");
        return transRecord;
    }

    //组装请求报文 
    public String createSendSocket(TransRecord transRecord)
    {
        LOG.info("组装入参开始");
        TransRecordHandle trh = new TransRecordHandle(transRecord);
        StringBuilder strRtnBuilder = new StringBuilder();
        String tcode = trh.getRequestHead().getServiceCode();// 取请求交易码
        // Each entry describes one block for the service: its definition number, name, type (1
        // parameter, 2 structure, 3 table) and direction flag; only flag 0 entries contribute to
        // the request.
        List<VTranstmp> vTranstmplist = transTmpService.getObjBlockNum(tcode);
        if (vTranstmplist == null || vTranstmplist.size() == 0)
        {
            LOG.error("系统查询服务视图值为空。" + tcode);
            AdapterUtils.addReturnValue(transRecord, "ERR_01",
                    "系统查询服务视图值为空。", 2);
            return null;
        }
        ISAHeadInObj headInObj = new ISAHeadInObj();
        // The common header produced by ISAHeadInObj comes first, followed by each input block's
        // values in list order, so list order fixes field positions for the receiver.
        strRtnBuilder.append(headInObj.construct(trh));//各系统通用报文头
        for (Object vTranstmpObj : vTranstmplist) 
        {
            VTranstmp vTranstmp = (VTranstmp) vTranstmpObj;
            String strobjblocknum = vTranstmp.getStrobjblocknum();
            String strobjblockname = vTranstmp.getStrblockname();
            int iblocktype = (vTranstmp.getIblocktype()).shortValue();
            int iioflag = (vTranstmp.getIioflag()).intValue();
            // 取得交易入参服务视图的入参数据
            if (iioflag == 0)
            {
                // A configured input block that the request does not carry aborts the whole build
                // with ERR_01 and a null result, which call treats as "do not send".
                if (!checkIsExist(transRecord, strobjblockname, iblocktype)) 
                {
                    String type = iblocktype == 1 ? "参数" :  iblocktype == 2 ? "结构" : 
                                  iblocktype == 3 ? "表格" : "类型错误";
                    LOG.error(new StringBuilder("报文中未发现类型为 ").append(type).
                            append(" 的").append(strobjblockname).append("块").toString());
                    AdapterUtils.addReturnValue(transRecord,
                            "ERR_01", 
                            new StringBuilder("报文中未发现").append(strobjblockname).
                            append("的").append(type).append("配置。").toString(),
                            2);
                    return null;
                }
                List<Elementblockdefine> arrList = transTmpService.
                                                   getElementDefine(strobjblocknum);
                // Parameter and structure blocks write exactly one slot per configured field in
                // definition order; a field absent from the request still takes an empty slot,
                // keeping later positions fixed.
                if (iblocktype == 1 || iblocktype == 2) //参数和结构类型
                {
                    for (Object elementblockObj : arrList) 
                    {
                        Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                        String strfieldname = elementblockdefine.getStrfieldname();
                        Field field = null;
                        if (iblocktype == 1) 
                        {
                            field = trh.getRequestResultParameterField(strfieldname);
                        }
                        else if (iblocktype == 2) 
                        {
                            field = trh.getRequestResultStructureField(strobjblockname,
                                    strfieldname);
                        }
                        appendValue(strRtnBuilder,field);
                    }
                }
                else if (iblocktype == 3) //表格类型
                {
                    // Table rows are flattened row by row, each row writing every configured field
                    // in order, e.g. 2 rows of 3 fields give 6 slots; no row count is written into
                    // the request here.
                    ResultTable resultTable = trh.getRequestResultTable(strobjblockname);
                    Row[] row = resultTable.getRows().getRow();
                    int irowlen = row.length;
                    for (int i = 0; i < irowlen; i++) 
                    {
                        for (Object elementblockObj : arrList) 
                        {
                            Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                            String strfieldname = elementblockdefine.getStrfieldname();
                            Field field = row[i].getField(strfieldname);
                            appendValue(strRtnBuilder,field);
                        }
                    }
                }
                else 
                {
                    // A type other than 1, 2 or 3 stops the build with ERR_01 and a null result.
                    LOG.error(new StringBuilder("查询服务视图类型错误,块名")
                                      .append(strobjblockname).append("类型 ").append(iblocktype)
                                      .toString());
                    AdapterUtils.addReturnValue(transRecord, "ERR_01",
                            "查询服务视图类型错误", 2);
                    return null;
                }
            }
        }
        LOG.info("组装入参结束");
        return strRtnBuilder.toString();
    }
    //追加字段值
    private void appendValue(StringBuilder builder, Field field){
        if(field != null){
            // A value that itself contains '|' would shift every field after it on the receiving
            // side, so such a value is refused.
            String value = field.getFieldRealityValue() == null ? 
                    "" : String.valueOf(field.getFieldRealityValue());
            if (value.indexOf(SEPARATOR) >= 0) {
                throw new IllegalArgumentException(new StringBuilder("字段值含有分割符:")
                        .append(field.getFieldName()).toString());
            }
            builder.append(value);
            builder.append(SEPARATOR);
            LOG.info(new StringBuilder("key:").append(field.getFieldName())
                    .append(" value:").append(field.getFieldRealityValue()).toString());
        }else{//如果为空，仅加一分割符
            builder.append("").append(SEPARATOR);
        }
    }

    //向后台发送请求
    public String sendRequest(String strSend) throws EUCPCommException
    {
        LOG.info("发送报文开始");
        LOG.info("---------------------------------------");
        LOG.info("系统发送报文");
        LOG.info("\n request: \n" + strSend);
        InputStream input = null;
        OutputStream output = null;
        byte byteArrResponse[] = null;
        String rtnstr = null;
        // A nonzero result from createConnect is raised as type 2, with the inherited ex message
        // appended when one exists.
        if (createConnect() != 0) 
        {
            LOG.error(new StringBuilder("连接主机：").append(hostIP)
                    .append("，端口：").append(hostPort).append("失败，请检查网络设置！").toString());
            throw new EUCPCommException(2,
                    new StringBuilder("创建连接失败").append(hostIP).append("，端口：").
                    append(hostPort).append(ex != null ? ex.getMessage() : "").toString());
        }
        try 
        {
            input = socket.getInputStream();
            output = socket.getOutputStream();
            // The whole frame is written in one call as UTF-8, matching the byte count placed in
            // the header.
            byte[] byteHead = strSend.getBytes("UTF-8");
            output.write(byteHead, 0, byteHead.length);
            output.flush();            
            final int ISA_HEAD_LEN = 8;
            byte[] byteArrHeadLen = new byte[ISA_HEAD_LEN];//前8位长度
            // The 8 header bytes are read until all have arrived; if the stream ends before that,
            // it is treated as no response and raised as type 6.
            int iRead = input.read(byteArrHeadLen);
            while (iRead > 0 && iRead < ISA_HEAD_LEN) {
                int iMore = input.read(byteArrHeadLen, iRead, ISA_HEAD_LEN - iRead);
                if (iMore <= 0) {
                    break;
                }
                iRead += iMore;
            }
            if(iRead != byteArrHeadLen.length){
                throw new EUCPCommException(6, "后台无响应!");
            }
            // The header bytes are decoded with the platform default charset and must be all
            // digits, e.g. "00000123" gives 123; non-digits make Integer.valueOf throw, which the
            // generic catch turns into type 6.
            String strLen = new String(byteArrHeadLen);
            int iResponseLen = Integer.valueOf(strLen);//需要读取的返回报文长度
            //返回报文长度应小于规定长度，报文长度肯定大于0
            if(iResponseLen > MAX_STR_LEN || iResponseLen < 1){    
                LOG.error(new StringBuilder("解析失败，后台响应报文有误，长度为:")
                        .append(iResponseLen).toString());
                throw new IndexOutOfBoundsException(
                        new StringBuilder("返回报文长度异常Length:").append(iResponseLen).toString());
            }
            final int CHAIN_HEAD_LEN = 15;
            // The announced length excludes the echoed 15-character service code, so 15 more bytes
            // are read; e.g. a header of 123 means 138 bytes.
            iResponseLen += CHAIN_HEAD_LEN;//交易头长度            
            iRead = 0;
            byteArrResponse = new byte[iResponseLen];
            // A single read may return fewer bytes than asked for, so reading loops until the full
            // length arrives. If the stream ends early, the loop stops and the short response is
            // raised as an error.
            do {
                int icurRead = input.read(byteArrResponse, iRead, iResponseLen - iRead);
                if (icurRead <= 0) {
                    break;
                }
                iRead += icurRead;
            } 
            while (iRead < iResponseLen);
            if (iRead < iResponseLen) {
                throw new EUCPCommException(6, new StringBuilder("返回报文不完整，已读取:")
                        .append(iRead).append("，应读取:").append(iResponseLen).toString());
            }
            // The reply is decoded as UTF-8 before parsing, so parseResponse slices characters
            // while the length checks above counted bytes.
            rtnstr = new String(byteArrResponse, "UTF-8");
        }
        catch (InterruptedIOException e) 
        {
            LOG.error(e.getMessage(), e);
            throw new EUCPCommException(5,
                    new StringBuilder("通讯超时").append(e.getMessage()).toString());
        } 
        catch (Exception e) 
        {
            LOG.error(e.getMessage(), e);
            throw new EUCPCommException(6,
                    new StringBuilder("通讯异常，接收失败,").append(e.getMessage()).toString());
        } 
        finally 
        {
            // Streams and socket are closed on every path, so each request uses a fresh
            // connection.
            close(input);
            close(output);
            disConnect();
        }
        LOG.info("系统返回报文：");
        LOG.info("\n reponse: \n");
        LOG.info(rtnstr);
        LOG.info("发送报文结束");
        return rtnstr;
    }

    /**
     * 
     * 方法描述 解析后台返回报文，填入TR。
     * 
     * @param strRtn 返回报文
     * @param transRecord 返回TR报文
     * @return 返回解析的TR报文
     */
    public TransRecord parseResponse(String strRtn, TransRecord transRecord)
    {
        LOG.info("解析响应报文开始");
        TransRecordHandle trh = new TransRecordHandle(transRecord);
        final int CHAIN_HEAD_LEN = 15;
        // The service code echoed in the reply, not the request's code, selects the output block
        // layout; a reply shorter than 15 characters throws here and ends up as ERR_002 in call.
        String strTcode = strRtn.substring(0, CHAIN_HEAD_LEN);//交易码
        strRtn = strRtn.substring(CHAIN_HEAD_LEN);
        // After splitting, indexes 1 to 4 hold the status letter, return code, message and a
        // follow-on flag; index 0 is not read.
        Object strObj[] = DataConversion.separateStr(strRtn,SEPARATOR);
        int objlen = strObj.length;
        // Fewer than HEADLEN elements means the status fields are missing, so the reply is
        // recorded as ERR99999 without reading blocks.
        if (strObj == null || objlen < HEADLEN ) //返回数据为空或不符合规范
        {
            LOG.error(new StringBuilder("后台返回报文异常！")
                              .append(strRtn).toString());
            AdapterUtils.addReturnValue(transRecord,
                                        "ERR99999",
            "后台返回报文异常！",
            3);
            return transRecord;
        }
        
        String strErrcode = getStrValue(strObj[1]);
        String strRtnCode = getStrValue(strObj[2]);// 解析返回码
        String strErrMessage = getStrValue(strObj[3]);// 解析错误信息
        String strHasNext = getStrValue(strObj[4]);//后续信息，链式交易用
        //E:交易失败 S、W:交易成功 R:后台待查，交易结果无法确定
        if ("E".equalsIgnoreCase(strErrcode.trim())) 
        {
            AdapterUtils.addReturnValue(transRecord,
                                        strRtnCode, "交易失败，返回码：" + strRtnCode +
                                        strErrMessage,
                                        1);
        }
        else if ("R".equalsIgnoreCase(
                strErrcode.trim())) 
        {
            AdapterUtils.addReturnValue(transRecord,
                                        strRtnCode, 
                                        new StringBuilder("后台待查：").append(strRtnCode).append(strErrMessage).toString(),
                                        3);
        }
        else if (("S".equals(strErrcode.trim()))
                 || ("W".equals(strErrcode
                .trim())))
        {
            AdapterUtils.addReturnValue(transRecord,
                                        strRtnCode, "交易成功，返回码：" + strRtnCode +
                                        strErrMessage,
                        0);
            Field field = null;
            Field fields[] = null;
            // One cursor runs across all output blocks, so each block consumes the elements
            // directly after the previous block's.
            int iparse = HEADLEN;//返回头字段，一共5个
            List<VTranstmp> vTranstmplist = transTmpService.getObjBlockNum(strTcode);
            
            for (Object vTranstmpObj : vTranstmplist) 
            {
                VTranstmp vTranstmp = (VTranstmp) vTranstmpObj;
                //后台返回数据，只需遍历出参块
                if (vTranstmp.getIioflag() != 1)
                {
                    continue;
                }
                String strobjblocknum = vTranstmp.getStrobjblocknum();
                String strobjblockname = vTranstmp.getStrblockname();
                int iblocktype = (vTranstmp.getIblocktype()).shortValue();
                List<Elementblockdefine> arrList = transTmpService.
                    getElementDefine(strobjblocknum);
                // A block with no field list ends parsing with a success result, leaving any later
                // blocks unfilled.
                if(arrList == null)//字段列表为空
                {
                    LOG.error(new StringBuilder("交易成功，返回码：").append(strRtnCode).append(strErrMessage).toString());
                    AdapterUtils.addReturnValue(transRecord,
                            strRtnCode, new StringBuilder("交易成功，返回码：").
                            append(strRtnCode).append(strErrMessage).toString(),
                            0);
                    return transRecord;//直接退出
                }
                
                if (3 != iblocktype)//不是表格类型
                {
                    // This check counts only the current block's fields after the header, not
                    // fields already consumed by earlier blocks; the per-field guard below stops
                    // filling once elements run out.
                    if ((HEADLEN + arrList.size()) > objlen) 
                    {// 解析的字符串数少于配置的
                        LOG.error(new StringBuilder("交易成功，但返回报文没有足够的列，未能正常解析！")
                            .append(strErrMessage).toString());
                        AdapterUtils.addReturnValue(transRecord,
                                strRtnCode, new StringBuilder("交易成功，但返回报文没有足够的列，未能正常解析！").
                                append(strErrMessage).toString(),
                                3);
                        return transRecord;
                    }
                    
                    for (Object elementblockObj : arrList)//组织TR头
                    {
                        Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                        String strfieldname = elementblockdefine.getStrfieldname();
                        // Configured fields beyond the last element are skipped without error.
                        if (iparse < objlen)// 有返回值
                        {
                            field = new Field();
                            field.setFieldName(strfieldname);
                            field.setFieldRealityValue(getStrValue(strObj[iparse]));
                            if (1 == iblocktype) 
                            {
                                //增加域到响应参数域
                                trh.addResponseParameterField(field);
                            }
                            else if (2 == iblocktype) 
                            {
                                //增加域到响应结构域
                                trh.addResponseResultStructureField(
                                        strobjblockname, field);
                            }
                            ++iparse;
                        }
                    }
                }
                else  if (3 == iblocktype) //如果服务返回有服务视图
                {
                    
                    // A table block's first definition names its row-count field: the element at
                    // the cursor is the count, followed by count × (definitions − 1) values; e.g.
                    // definitions [cnt,a,b] and "2|x1|y1|x2|y2|" give two rows of two fields.
                    int i = 0;//第一个字段为行数
                    Elementblockdefine elementblockdefine = arrList.get(i);
                    String strfieldname = elementblockdefine.getStrfieldname();
                    // A count that is not an integer throws NumberFormatException, which reaches
                    // call's generic catch.
                    int rowNum = Integer.parseInt(getStrValue(strObj[iparse]));//行数
                    ++iparse;
                    int size = arrList.size() - 1;//行属性数目
                    if ((iparse + size * rowNum) > objlen) 
                    {// 解析的字符串数少于配置的
                        AdapterUtils.addReturnValue(transRecord,
                                strRtnCode, new StringBuilder("交易成功，但返回报文没有足够的列，未能正常解析！").
                                append(strErrMessage).toString(),
                                3);
                        return transRecord;
                    }
                    field = new Field();//行数
                    field.setFieldName(strfieldname);
                    // The row count is also stored as a response parameter field under the first
                    // definition's name.
                    field.setFieldRealityValue(new StringBuilder().append(rowNum).toString());
                    trh.addResponseParameterField(field);
                    
                    for (int row = 0; row < rowNum; row++) 
                    {
                        // A new array per row is needed because each array is handed to the record
                        // as one row.
                        fields = new Field[size];
                        for (i = 1; i <= size; ++i) 
                        {
                            int k = i - 1;// 应该第一行的index是0
                            elementblockdefine = arrList.get(i);
                            strfieldname = elementblockdefine.getStrfieldname();
                            fields[k] = new Field();
                            fields[k].setFieldName(strfieldname);
                            fields[k].setFieldRealityValue(getStrValue(strObj[iparse]));
                            ++iparse;
                        }
                        trh.addResponseResultTableRowField(
                                strobjblockname, fields);
                    }
                }
            }
                
        }
        else //未知错误
        {
            // Any status other than E, R, S or W is recorded as an unknown error with level 3 and
            // no block data.
            LOG.error(new StringBuilder("未知异常，返回码").append(strRtnCode).append(strErrMessage).toString());
            AdapterUtils.addReturnValue(transRecord,
                    strRtnCode, new StringBuilder("未知异常，返回码").append(strRtnCode).append(strErrMessage).toString(),
                    3);
        }
        LOG.info("解析响应报文结束");
        return transRecord;
    }
    
   
    //从Object转换成String
    public String getStrValue(Object o)
    {
        // Split elements are cast to String and trimmed, so padded values lose surrounding spaces
        // and a null element becomes an empty string.
        if(o == null)
            return "";
        else
            return ((String)o).trim();
    }

    /**
     * The two-argument form does no work and always returns null; only call(Object) performs a
     * transaction.
     */
    public Object call(Object record, Object context)
    {
        return null;
    }

}
