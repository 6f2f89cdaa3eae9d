/*
 * Serves one request record end to end. call turns the record into a template object with
 * transTRtoTransTmp, hands it to the delegate socket adapter, copies the delegate's reply back
 * into the same record and returns that record. The conversion reads per-service template rows and
 * element definitions through the inherited transTmpService, and it takes host address, port and
 * timeout from inherited fields. Failures are not thrown to the caller; they are written into the
 * record as error codes, and a null template from the conversion means the error is already
 * recorded. adapterService must be set before call runs.
 */
package com.garnofen.framework.mibs.adapter.ics;

import com.garnofen.framework.base.AdapterBase;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.service.dump.DumpUtils;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;
import com.garnofen.framework.base.service.monitor.XBankStatistics;
import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;
import com.garnofen.framework.mibs.adapter.util.AbstractSocketAdapter;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.HostInfo;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ICSAdapter extends AbstractSocketAdapter implements AdapterBase
{
    private final static transient Logger LOG = Logger.getLogger(ICSAdapter.class.getCanonicalName());

    /**
     * Delegate that performs the backend exchange on the built template. If it is unset, the
     * resulting exception is caught in call and reported as ERR_01.
     */
    private AbstractSocketAdapter adapterService;

    @Override
    public Object call(Object record)
    {
        LOG.info("调用IC卡适配器开始。");
        // A logger is taken on each call. Date slots 0 to 3 mark the start, the point before the
        // backend call, the point after it, and the end in finally.
        xBankAdapterLogger = XBankLoggerUtil.getXbankLogger(this.getClass().getSimpleName());
        xBankAdapterLogger.getDates()[0] = new Date();
        TransRecord tr = null;
        String serviceCode = null;
        try
        {
            tr = (TransRecord) record;
            serviceCode = tr.getRequest().getHeader().getServiceCode();
            // Each stage label is logged twice with the same text, once before and once after the
            // step it names.
            XBankStatistics.info(tr, "适配器装参");
            TransTemp transTmp = transTRtoTransTmp(tr);
            XBankStatistics.info(tr, "适配器装参");
            // A null template means the conversion already wrote its error onto tr, so only a log
            // line is added and tr is returned.
            if (transTmp != null)
            {
                List<TransTemp> exitList = new ArrayList<TransTemp>();
                exitList.add(transTmp);
                xBankAdapterLogger.getDates()[1] = new Date();
                XBankStatistics.info(tr, "适配器后台响应start");
                transTmp = (TransTemp) adapterService.call(transTmp);
                XBankStatistics.info(tr, "适配器后台响应end");
                // The reply replaces transTmp. Its extend field is copied to the response
                // exception type before the rest is mapped back onto tr.
                tr.getResponse().getResponseStatus().setExceptionType(transTmp.getExtendFiled());
                xBankAdapterLogger.getDates()[2] = new Date();
                XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
                AdapterUtils.transTransTmptoTR(transTmp, tr);
                XBankStatistics.info(tr, "适配器出参解析转换回TR报文");
            }
            else
            {
                //数据对象构造为空，组装请求失败
                LOG.error("视图对象为空，组装请求失败！");
            }
        }
        catch (Exception ce)
        {
            // Any exception in the conversion, the backend call or the mapping lands here. It
            // becomes an ERR_01 return value of level 5 on the record, which is then returned as
            // usual.
            DumpUtils.dump(ce);
            LOG.error("内部错误，调用异常" + ce.getMessage(), ce);
            ce.printStackTrace();

            AdapterUtils.addReturnValue(tr, "ERR_01", "内部错误" + ce.getMessage(), 5);
            // 不抛异常，将错误信息直接传递下一层。
        }
        finally
        {
            // Runs on success and on failure: clears the dump state, stamps the end time and logs
            // the request under the service code read at the start.
            DumpUtils.clear();
            xBankAdapterLogger.getDates()[3] = new Date();
            xBankAdapterLogger.setRequestByTransRecord(tr, serviceCode, tr.getRequest().getHeader().getDomainFlag());
        }

        LOG.info("调用IC卡适配器结束。");
        return tr;
    }

    /*
     * 组装TransTmp
     */
    public TransTemp transTRtoTransTmp(TransRecord tr)
    {
        // Builds the template as one ObjInfo per run of rows with the same object name, each
        // holding a list of ResultBase blocks. The row's io flag puts each ObjInfo in the input or
        // the output list. It returns null after recording an error code on tr when the service
        // has no template rows, an object type is unknown, a request block is missing or any
        // exception occurs. A null tr returns null with nothing recorded.
        LOG.info("TR报文转换TransTmp对象开始。");
        if (tr == null)
        {
            return null;
        }
        // 视图对象
        TransTemp transTmp = null;
        TransRecordHandle trh = new TransRecordHandle(tr);
        try
        {
            transTmp = new TransTemp();
            String tcode = trh.getRequestHead().getServiceCode();
            String strDestinationID = trh.getRequestHead().getRoute().getAdapterRoute().getDestinationID();//获取后台代码名称
            LOG.info("----------------strDestinationID = " + strDestinationID);
            transTmp.setTcode(tcode);
            // Connection settings come from this adapter's inherited host, port and timeout
            // fields, not from the record.
            HostInfo hostInfo = new HostInfo();
            hostInfo.setStrHostIP(this.hostIP);
            hostInfo.setIHostPort(this.hostPort);
            hostInfo.setITimeOut(this.timeOut);
            transTmp.setHostInfo(hostInfo);
            //创建出入参对象列表
            List<ObjInfo> inputObjList = new ArrayList<ObjInfo>();
            List<ObjInfo> outputObjList = new ArrayList<ObjInfo>();
            transTmp.setInputObjList(inputObjList);
            transTmp.setOutputObjList(outputObjList);

            // Rows must arrive grouped by object name. A new ObjInfo starts only when the name
            // differs from the previous row's, so a name that reappears after another name yields
            // a second object.
            List<VTranstmp> vTranstmplist = transTmpService.getObjBlockNum(tcode);

            // This failure adds ERR_02 with level 1 through addSuccssOrErrors, unlike the later
            // failures, which use addReturnValue with level 2.
            if (vTranstmplist == null || vTranstmplist.size() == 0)
            {// 表中不存在定义
                LOG.error("系统查询服务视图值为空。");
                AdapterUtils.addSuccssOrErrors(tr, "ERR_02", "系统查询服务视图值为空。", 1);
                return null;
            }
            String strObjName = "";// 对象名称
            ObjInfo objInfo = null;
            // These flags span all objects, so the InputHead block goes only into the first input
            // object and OutputHead only into the first output object.
            boolean bInputHead = false;
            boolean bOutputHead = false;
            List<ResultBase> elmentList = null;
            // 循环整个vtranstmplist
            for (Object vTranstmpObj : vTranstmplist)
            {
                VTranstmp vTranstmp = (VTranstmp) vTranstmpObj;
                String strobjblocknum = vTranstmp.getStrobjblocknum();
                String strobjblockname = vTranstmp.getStrblockname();
                String objNameCurrent = vTranstmp.getStrobjname();
                // 当碰到相同对象时，将相同的对象的elementlist中的内容加入
                if (!objNameCurrent.equals(strObjName))
                {
                    // 设置数据对象
                    strObjName = objNameCurrent;// 上次对象名称
                    objInfo = new ObjInfo();
                    // Output type null or 0 maps to W, 1 to P and 2 to M; any other value aborts
                    // with ERR_02.
                    if (vTranstmp.getStroutputtype() == null || vTranstmp.getStroutputtype() == 0)
                    {
                        objInfo.setObjType("W");
                    }
                    else if (vTranstmp.getStroutputtype() == 1)
                    {
                        objInfo.setObjType("P");
                    }
                    else if (vTranstmp.getStroutputtype() == 2)
                    {
                        objInfo.setObjType("M");
                    }
                    else
                    {
                        LOG.error("对象类型错误，错误值为：" + vTranstmp.getStroutputtype());
                        AdapterUtils.addReturnValue(tr, "ERR_02", "对象类型错误，错误值为：" + vTranstmp.getStroutputtype(), 2);
                        return null;
                    }
                    // 放到对应的组装对列表
                    if (vTranstmp.getIioflag() == 0)
                    {
                        inputObjList.add(objInfo);
                    }
                    else
                    {
                        outputObjList.add(objInfo);
                    }

                    // Later rows of the same object append their blocks to this list.
                    elmentList = new ArrayList<ResultBase>();
                    objInfo.setElmentList(elmentList);
                }
                if (elmentList == null)
                {
                    LOG.error("elmentList为空,组装报文失败。");
                    AdapterUtils.addReturnValue(tr, "ERR_02", "字段列表为空,组装报文失败。 ", 2);
                    return null;
                }

                int iblocktype = vTranstmp.getIblocktype();

                if (vTranstmp.getIioflag() == 0)// 组织请求的数据结构
                {
                    // 防止表的block和elementblock中不匹配
                    if (!checkIsExist(tr, strobjblockname, iblocktype))
                    {
                        LOG.error("报文中未发现类型为 " + iblocktype + " 的" + strobjblockname);
                        AdapterUtils.addReturnValue(tr, "ERR_02", "请求报文中未发现类型为 " + iblocktype + " 的" + strobjblockname, 2);
                        return null;
                    }
                    if (!bInputHead)
                    {
                        // 组织请求公共头
                        LOG.info("组织请求公共头");
                        // InputHead has result type 200 and carries five header values: service
                        // code, front journal sequence, organization, channel and operator.
                        ResultBase resultBase = new ResultBase();
                        elmentList.add(resultBase);
                        resultBase.setResultType(200);
                        resultBase.setResultName("InputHead");
                        List<FieldEntity> fieldList = resultBase.getFieldList();
                        FieldEntity fieldEntity = new FieldEntity();
                        fieldEntity.setFieldName("transCode");

                        fieldEntity.setRealityValue(tcode);// 取数的时候
                        // 直接读request里面的服务代码
                        fieldList.add(fieldEntity);
                        fieldEntity = new FieldEntity();
                        fieldEntity.setFieldName("tranSeqNo");
                        fieldEntity.setRealityValue(trh.getRequestHead().getFrontJournalSequence());
                        fieldList.add(fieldEntity);

                        fieldEntity = new FieldEntity();
                        fieldEntity.setFieldName("transBranch");
                        fieldEntity.setRealityValue(trh.getRequestHead().getSecurity().getOrganization());
                        fieldList.add(fieldEntity);

                        fieldEntity = new FieldEntity();
                        fieldEntity.setFieldName("channel");
                        fieldEntity.setRealityValue(trh.getRequestHead().getSecurity().getChannel());
                        fieldList.add(fieldEntity);

                        fieldEntity = new FieldEntity();
                        fieldEntity.setFieldName("teller");
                        fieldEntity.setRealityValue(trh.getRequestHead().getSecurity().getOperater());
                        fieldList.add(fieldEntity);
                        bInputHead = true;
                    }
                }
                else if (vTranstmp.getIioflag() == 1)
                {
                    // 输出交易公共头
                    if (!bOutputHead)
                    {
                        LOG.info("添加输出交易公共头");
                        // OutputHead has type 200 and no fields.
                        ResultBase resultBase = new ResultBase();
                        // 创建返回对象，输出信息为一个总对像
                        resultBase.setResultName("OutputHead");
                        resultBase.setResultType(200);
                        elmentList.add(resultBase);
                        bOutputHead = true;
                    }
                }

                // A block number with no element definitions adds no block at all, and no error is
                // recorded.
                List<Elementblockdefine> arrList = transTmpService.getElementDefine(strobjblocknum);
                if (arrList != null && arrList.size() > 0)
                {
                    ResultBase resultBase = new ResultBase();
                    resultBase.setResultName(strobjblockname);
                    elmentList.add(resultBase);
                    // The block type picks the result type. Type 1 gives 100 with values from
                    // request parameter fields, and type 2 gives 200 with values from the request
                    // structure named by the block. Type 3 gives 300 for tables. Any other type
                    // leaves a named block with no fields and no result type set.
                    if (iblocktype == 1)
                    {

                        List<FieldEntity> fieldList = resultBase.getFieldList();
                        resultBase.setResultType(100);
                        resultBase.setFieldsCount(arrList.size());
                        for (Object elementblockObj : arrList)
                        {
                            Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                            String strfieldname = elementblockdefine.getStrfieldname();

                            FieldEntity fieldEntity = new FieldEntity();
                            fieldEntity.setFieldName(strfieldname);
                            fieldList.add(fieldEntity);
                            // Only input blocks get values; output fields keep just their names. A
                            // field absent from the request is left without a value.
                            if (vTranstmp.getIioflag() == 0)
                            {
                                Field field = trh.getRequestResultParameterField(strfieldname);
                                if (field != null)
                                {
                                    fieldEntity.setRealityValue(field.getFieldRealityValue());
                                }
                            }
                        }
                    }
                    else if (iblocktype == 2)
                    {
                        List<FieldEntity> fieldList = resultBase.getFieldList();

                        resultBase.setFieldsCount(arrList.size());
                        resultBase.setResultType(200);
                        for (Object elementblockObj : arrList)
                        {
                            Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                            String strfieldname = elementblockdefine.getStrfieldname();// 字段名

                            FieldEntity fieldEntity = new FieldEntity();
                            fieldEntity.setFieldName(strfieldname);
                            fieldList.add(fieldEntity);
                            if (vTranstmp.getIioflag() == 0)
                            {
                                Field field = trh.getRequestResultStructureField(strobjblockname, strfieldname);
                                if (field != null)
                                {
                                    fieldEntity.setRealityValue(field.getFieldRealityValue());
                                }
                            }
                        }
                    }
                    else if (iblocktype == 3)
                    {
                        resultBase.setResultType(300);
                        // 向数据结构中填充字段
                        // 如果是输出，只创建字段定义
                        if (vTranstmp.getIioflag() != 0)
                        {
                            List<FieldEntity> fieldList = resultBase.getFieldList();
                            resultBase.setFieldsCount(arrList.size());

                            for (Object elementblockObj : arrList)
                            {
                                Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;
                                String strfieldname = elementblockdefine.getStrfieldname();// 字段名

                                FieldEntity fieldEntity = new FieldEntity();
                                fieldEntity.setFieldName(strfieldname);
                                fieldEntity.setFieldType(elementblockdefine.getStrelementtype());
                                fieldList.add(fieldEntity);

                            }
                        }
                        else
                        {
                            List<RowObj> rowsList = resultBase.getRowsList();
                            resultBase.setFieldsCount(arrList.size());

                            // Input tables copy every request row. For 2 rows and 3 definitions,
                            // RowsCount is 2 and each RowObj holds 3 fields, 6 in all. A field
                            // absent from a row is set to null.
                            ResultTable resultTable = trh.getRequestResultTable(strobjblockname);
                            Row[] row = resultTable.getRows().getRow();
                            int rowlen = row.length;
                            resultBase.setRowsCount(rowlen);
                            for (int i = 0; i < rowlen; i++)
                            {
                                RowObj rowObj = new RowObj();
                                rowsList.add(rowObj);
                                List<FieldEntity> rowForList = rowObj.getRowForList();
                                for (Object elementblockObj : arrList)
                                {
                                    Elementblockdefine elementblockdefine = (Elementblockdefine) elementblockObj;

                                    FieldEntity fieldEntity = new FieldEntity();
                                    rowForList.add(fieldEntity);

                                    String strfieldname = elementblockdefine.getStrfieldname();// 字段名
                                    fieldEntity.setFieldName(strfieldname);
                                    Field rowField = row[i].getField(strfieldname);
                                    String value = rowField == null ? null : rowField.getFieldRealityValue();
                                    fieldEntity.setRealityValue(value);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // ERR_01 with level 2 is recorded and null returned, so call skips the backend.
            LOG.error("组装请求报文异常:" + e.getMessage(), e);
            e.printStackTrace();
            AdapterUtils.addReturnValue(tr, "ERR_01", "组装请求报文异常:" + e.getMessage(), 2);
            return null;
        }

        // Template contents are printed only when the whole conversion succeeds.
        transTmp.printDetail();
        LOG.info("TR报文转换TransTmp对象结束。");
        return transTmp;
    }

    public AbstractSocketAdapter getAdapterService()
    {
        return adapterService;
    }

    /**
     * Must be set before call runs, because call passes the built template straight to this
     * delegate.
     */
    public void setAdapterService(AbstractSocketAdapter adapterService)
    {
        this.adapterService = adapterService;
    }

    /**
     * Ignores both arguments and returns null; the single-argument call does the work.
     */
    public Object call(Object record, Object context)
    {
        return null;
    }

}
