/*
 * Converts a parsed XMLBeans transaction record document into the framework's TransRecord model,
 * choosing the request side or the response side from the suffix of the message name.
 * ChangeTransrecord builds a fresh TransRecord wrapped in a TransRecordHandle. It copies the
 * header field by field, then the content's parameter, structures and tables, and for responses
 * also the response status, before returning the handle's request or response object. Fields that
 * carry a nest element get their nested structure or table attached through the handle, one level
 * deep only, because the nested contents are converted without looking for further nest elements.
 * Content conversion failures are logged together with the content XML and rethrown, and the entry
 * point turns a runtime failure into a null result.
 */
package com.garnofen.framework.base.cnc.transfer.util;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictField;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictFields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictValue;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Dictionary;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Reserve;
import com.garnofen.xbankmibs.transrecord.ContentDocument;
import com.garnofen.xbankmibs.transrecord.DictFieldDocument;
import com.garnofen.xbankmibs.transrecord.FieldDocument;
import com.garnofen.xbankmibs.transrecord.HeaderDocument;
import com.garnofen.xbankmibs.transrecord.ResultStructureDocument;
import com.garnofen.xbankmibs.transrecord.ResultTableDocument;
import com.garnofen.xbankmibs.transrecord.RowDocument;
import com.garnofen.xbankmibs.transrecord.TransrecordDocument;
import com.garnofen.xbankmibs.transrecord.ValueDocument;

import org.apache.log4j.Logger;

/**
 * XMLBean对象转换util类
 */
public class TransrecordChange {
    
    /**
     * One logger shared by all instances, named after the class's canonical name, so log
     * configuration keyed on that name covers every conversion error written below.
     */
    private static Logger logger = Logger.getLogger(TransrecordChange.class.getCanonicalName());
    
    /**
     * @param xmlName 报文名称，根据Transrecord重的请求域还是响应域分别进行转换
     * @param transrecordDocument 报文内容
     * @return 根据xmlName的不同返回TransRecordHandle.getRequest()或TransRecordHandle.getResponse()
     */
    public Object ChangeTransrecord(String xmlName, TransrecordDocument transrecordDocument) {
        
        // A new record is built on every call, so nothing from an earlier conversion is reused.
        // The handle wraps it, and every later copy step writes into this record through the
        // handle or through the objects it returns.
        TransRecord transrecord = new TransRecord();
        TransRecordHandle transRecordHandle = new TransRecordHandle(transrecord);
        // Only the suffix of xmlName decides the branch: a name ending in "Request" takes this
        // branch and one ending in "Response" takes the next. Any other name skips both and goes
        // straight to the failure log and the null return.
        if (xmlName.endsWith("Request")) {
            try {
                // The request element is used without a null check. If it is absent, the
                // NullPointerException from the next line is caught below, and the method ends by
                // returning null.
                TransrecordDocument.Transrecord.Request request = transrecordDocument.getTransrecord().getRequest();
                HeaderDocument.Header header = request.getHeader();
                // The header is copied into the request head before the content. A content failure
                // then propagates out of copyRequestContent as a RuntimeException and is handled
                // by this catch.
                copyHeader(transRecordHandle.getRequestHead(), header);
                copyRequestContent(transRecordHandle, request.getContent());
                // The result is typed as Object, so the caller must cast it to the request type
                // that matches the name it passed.
                return transRecordHandle.getRequest();
            } catch (RuntimeException e) {
                // Both the stack trace and an error line are written. Control then leaves the if
                // chain and reaches the generic failure log, so one failure produces two error
                // entries.
                e.printStackTrace();
                logger.error("请求格式报文转换出错");
            }
        }
        else if (xmlName.endsWith("Response")) {
            try {
                // This is the response counterpart of the request branch. It writes into the
                // response head and content, and it has one extra step for the response status.
                TransrecordDocument.Transrecord.Response response = transrecordDocument.getTransrecord().getResponse();
                HeaderDocument.Header header = response.getHeader();
                copyHeader(transRecordHandle.getResponseHead(), header);
                copyResponseContent(transRecordHandle, response.getContent());;
                // The response status is copied last. Its success and error structures and its
                // flag, code and message go into the response object returned on the next line.
                copyResponseStatus(transRecordHandle, response.getResponseStatus());
                return transRecordHandle.getResponse();
            } catch (RuntimeException e) {
                e.printStackTrace();
                logger.error("响应格式报文转换出错");
            }
        }
        // Reached for an unrecognised suffix or after a caught conversion failure. The whole
        // document is logged as XML text so the failing message can be inspected.
        logger.error("报文格式验证失败" + "xmlName" + transrecordDocument.xmlText());
        // Null is the only failure signal for runtime errors during conversion. Callers must check
        // for it, because those exceptions do not escape this method.
        return null;
        
    }
    
    /**
     * Scalar header values are assigned directly, so an optional element that is absent in the
     * document arrives as the getter's null and overwrites the model value. The sub-sections are
     * copied only when the document has them. Route, qos, security and interaction are written
     * into objects taken from the model header's getters without being created here. Reserve and
     * dictionary, in contrast, are created when the model header has none.
     */
    private void copyHeader(Header header, com.garnofen.xbankmibs.transrecord.HeaderDocument.Header docHeader) {
        header.setMessageId(docHeader.getMessageId());
        header.setSenarioCode(docHeader.getSenarioCode());
        header.setSenarioName(docHeader.getSenarioName());
        header.setServiceCode(docHeader.getServiceCode());
        header.setServiceName(docHeader.getServiceName());
        header.setRequestStatusCodeDesc(docHeader.getRequestStatusCodeDesc());
        header.setRequestID(docHeader.getRequestID());
        header.setResponseStatusCode(docHeader.getResponseStatusCode());
        header.setServiceJournalSequence(docHeader.getServiceJournalSequence());
        header.setFrontJournalSequence(docHeader.getFrontJournalSequence());
        header.setBackEndJournalSequence(docHeader.getBackEndJournalSequence());
        header.setJournalFlag(docHeader.getJournalFlag());//记录该笔交易是否记录流水
        header.setExceptionFlag(docHeader.getExceptionFlag());//异常报文标识
        header.setVerifyFlag(docHeader.getVerifyFlag());//验证报文标识
        header.setMappingPath(docHeader.getMappingPath());//交易转换路径标识
        header.setRepeatFlag(docHeader.getRepeatFlag());//重发报文标识
        header.setProcessId(docHeader.getProcessId());//流程ID
        header.setScannerPublicBatchSN(docHeader.getScannerPublicBatchSN());//影像模块公共批次号
        header.setServiceExceptionFlag(docHeader.getServiceExceptionFlag());//业务异常标志
        header.setDomainFlag(docHeader.getDomainFlag());
        header.setRollBackFlag(docHeader.getRollBackFlag());//处理异常后报文采取的回滚标识
        
        header.setCPCFlag(docHeader.getCPCFlag());//CPCFlag,交易标识为CPC
        header.setChannelDate(docHeader.getChannelDate());//原渠道日期
        header.setPrintMessage(docHeader.getPrintMessage());
        header.setMockCaseId(docHeader.getMockCaseId());//测试用例ID
        header.setServiceToken(docHeader.getServiceToken());//服务令牌
        header.setTradeAction(docHeader.getTradeAction());//交易动作
        header.setProductCode(docHeader.getProductCode());//产品码
        header.setFuncCode(docHeader.getFuncCode()); //功能码
        
        //路由标识节点
        if (null != docHeader.getRoute()) {
            if (null != docHeader.getRoute().getServiceRoute()) {
                // getRoute and getServiceRoute on the model header are dereferenced directly, so
                // the model header must already hold these objects when the document has a service
                // route.
                header.getRoute().getServiceRoute().setAccessFlag(docHeader.getRoute().getServiceRoute().getAccessFlag());
                header.getRoute().getServiceRoute().setRemoteAccessType(docHeader.getRoute().getServiceRoute().getRemoteAccessType());
                header.getRoute().getServiceRoute().setRemoteAccessUrl(docHeader.getRoute().getServiceRoute().getRemoteAccessUrl());
                header.getRoute().getServiceRoute().setServiceHandlerType(docHeader.getRoute().getServiceRoute().getServiceHandlerType());
            }
            if (null != docHeader.getRoute().getAdapterRoute()) {
                header.getRoute().getAdapterRoute().setSourceID(docHeader.getRoute().getAdapterRoute().getSourceID());
                header.getRoute().getAdapterRoute().setDestinationID(docHeader.getRoute().getAdapterRoute().getDestinationID());
            }
        }
        if (null != docHeader.getQos()) {
            // Both QoS values are copied only when the document has a qos element. Otherwise the
            // model's qos object keeps its existing values.
            header.getQos().setQosFlag(docHeader.getQos().getQoSFlag());//QOS标识
            header.getQos().setTransactionFlag(docHeader.getQos().getTransactionFlag());//交易优先级
        }
        if (null != docHeader.getSecurity()) {
            // All ten security values are copied as a group whenever a security element exists,
            // including those the document leaves empty, which then become null in the model.
            header.getSecurity().setSecurityFlag(docHeader.getSecurity().getSecurityFlag());
            header.getSecurity().setOperater(docHeader.getSecurity().getOperater());//柜员登陆信息
            header.getSecurity().setAuthorizer(docHeader.getSecurity().getAuthorizer());//授权柜员登陆信息
            header.getSecurity().setAuthorizerData(docHeader.getSecurity().getAuthorizerData());//授权信息
            header.getSecurity().setOrganization(docHeader.getSecurity().getOrganization());//机构代码
            header.getSecurity().setCheckStatus(docHeader.getSecurity().getCheckStatus());
            header.getSecurity().setHostName(docHeader.getSecurity().getHostName());
            header.getSecurity().setChannel(docHeader.getSecurity().getChannel());
            header.getSecurity().setAppid(docHeader.getSecurity().getAppid());
            header.getSecurity().setKeyidx(docHeader.getSecurity().getKeyidx());
        }
        if (null != docHeader.getInteraction()) {
            // Interaction type, callback service code and switch flag are copied together under
            // the same presence rule as qos and security.
            header.getInteraction().setInteractionType(docHeader.getInteraction().getInteractionType());
            header.getInteraction().setCallBackServiceCode(docHeader.getInteraction().getCallBackServiceCode());
            header.getInteraction().setSwitchFlag(docHeader.getInteraction().getSwitchFlag());
        }
        if (null != docHeader.getReserve()) {
            // Reserve is created on demand, unlike route, qos, security and interaction, so a
            // model header without a Reserve object still receives the document's reserve values.
            if (null == header.getReserve()) {
                header.setReserve(new Reserve());
            }
            header.getReserve().setReserveFlag(docHeader.getReserve().getReserveFlag());
            header.getReserve().setReserveName(docHeader.getReserve().getReserveName());
            header.getReserve().setReserveType(docHeader.getReserve().getReserveType());
        }
        
        // The dictionary container is created if it is missing. The request and response
        // dictionaries are each replaced by a freshly built DictFields, not merged into one the
        // header already holds.
        if (null != docHeader.getDictionary()) {
            if (null == header.getDictionary()) {
                header.setDictionary(new Dictionary());
            }
            if (null != docHeader.getDictionary().getRequestDict()) {
                DictFields dictFields = new DictFields();
                // For example, a request dictionary with two dictField elements yields a
                // DictFields holding two DictField entries, in document order, which then replaces
                // the header's request dictionary.
                copyDictFields(dictFields, docHeader.getDictionary().getRequestDict().getDictFieldArray());
                header.getDictionary().setRequestDict(dictFields);
            }
            if (null != docHeader.getDictionary().getResponseDict()) {
                DictFields dictFields = new DictFields();
                // Same as the request dictionary. A document with only a response dictionary
                // leaves the model's request dictionary untouched.
                copyDictFields(dictFields, docHeader.getDictionary().getResponseDict().getDictFieldArray());
                header.getDictionary().setResponseDict(dictFields);
            }
        }
        
    }
    
    /**
     * 复制字典信息
     */
    private void copyDictFields(DictFields dictFields, DictFieldDocument.DictField[] docDictFields) {
        // A null array is skipped, leaving dictFields empty. An empty array has the same result,
        // because the loop does not run.
        if (null != docDictFields) {
            // Any exception while copying is logged and swallowed, not rethrown. The caller still
            // stores a DictFields holding every entry appended before the failure.
            try {
                for (int i = 0; i < docDictFields.length; i++) {
                    DictField dictField = new DictField();
                    dictField.setFieldName(docDictFields[i].getFieldName());
                    dictField.setFieldRealityValue(docDictFields[i].getFieldRealityValue());
                    dictField.setStrLocalDictType(docDictFields[i].getStrLocalDictType());
                    // Each dictField's value elements become DictValue objects appended to that
                    // field's value list, preserving their document order.
                    ValueDocument.Value[] values = docDictFields[i].getValueArray();
                    for (int j = 0; j < values.length; j++) {
                        DictValue dictValue = new DictValue();
                        dictValue.setDictName(values[j].getDictName());
                        dictValue.setDictValue(values[j].getDictValue());
                        dictValue.setDictTerritory(values[j].getDictTerritory());
                        dictValue.setDictDesc(values[j].getDictDesc());
                        // This appends to the list returned by getValues, so a newly constructed
                        // DictField must already hold a usable list.
                        dictField.getValues().add(dictValue);
                    }
                    dictFields.getDictFields().add(dictField);
                }
            } catch (Exception e) {
                logger.error("标准交易对象字典转化出错,请核对报文");
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * 将content 的request 放入交易记录
     */
    private void copyRequestContent(TransRecordHandle transRecordHandle, ContentDocument.Content documentContent) {
        // With no content element, the request keeps whatever content the new record started with,
        // and no parameter, structure or table is added.
        if (null == documentContent) {
            return;
        }
        // Parameter, structures and tables are converted in three separate try blocks, in that
        // order. Each logs the content XML and rethrows, so a failure in an earlier block stops
        // the later ones.
        try {
            transRecordHandle.getRequest().getContent().setResultsNumber(documentContent.getResultsNumber());
            com.garnofen.xbankmibs.transrecord.ContentDocument.Content.ResultParameter resultParameter = documentContent.getResultParameter();
            // A parameter without a fields element is skipped entirely, including its result name
            // and result type.
            if (null != resultParameter && null != resultParameter.getFields()) {
                FieldDocument.Field[] fields = resultParameter.getFields().getFieldArray();
                // Non-empty fields go through the handle with nesting resolved. An empty fields
                // element instead installs a bare ResultParameter, so the name and type set below
                // have an object to land on.
                if (fields.length != 0) {
                    transRecordHandle.addRequestParameterField(convertFieldsWithNesting(transRecordHandle, fields));
                } else {
                    transRecordHandle.getRequest().getContent().setResultParameter(new ResultParameter());
                }
                
                // The name and type are set after the fields, so they apply to whichever
                // ResultParameter the content holds at this point.
                transRecordHandle.getRequest().getContent().getResultParameter().setResultName(resultParameter.getResultName());
                transRecordHandle.getRequest().getContent().getResultParameter().setResultType(resultParameter.getResultType());
            }
            
        } catch (Exception e) {
            logger.error("标准交易对象Parameter转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            // Rethrowing the caught Exception compiles because the try body throws only unchecked
            // exceptions. The entry point then catches it as a RuntimeException.
            throw e;
        }
        try {
            if (null != documentContent.getStructures()) {
                ResultStructureDocument.ResultStructure[] documentResultStructure = documentContent.getStructures().getResultStructureArray();
                for (int i = 0; i < documentResultStructure.length; i++) {
                    // A structure without a fields element is skipped entirely. No empty structure
                    // is created for it, and its field count and type are not recorded.
                    if (null != documentResultStructure[i].getFields()) {
                        FieldDocument.Field[] documentFields = documentResultStructure[i].getFields().getFieldArray();
                        if (documentFields.length != 0) {
                            // The converted fields are handed to the handle under the structure's
                            // result name, with any nested elements already attached to them.
                            transRecordHandle.addRequestResultStructureField(documentResultStructure[i].getResultName(), convertFieldsWithNesting(transRecordHandle, documentFields));
                        } else {
                            //假如Structure为空，并且有name，新建一个空的Structure放入Content
                            if (null != documentResultStructure[i].getResultName()) {
                                // The Structures container is created lazily, the first time an
                                // empty named structure needs somewhere to go.
                                if (null == transRecordHandle.getRequest().getContent().getStructures()) {
                                    transRecordHandle.getRequest().getContent().setStructures(new Structures());
                                }
                                ResultStructure responseResultStructure = new ResultStructure();
                                responseResultStructure.setResultName(documentResultStructure[i].getResultName());
                                transRecordHandle.getRequest().getContent().getStructures().setResultStructure(responseResultStructure);
                            }
                        }
                        // The structure is looked up again by name to record its field count and
                        // type. This assumes a structure of that name now exists, made either by
                        // the add call or by the empty-structure branch above.
                        transRecordHandle.getRequestStructures(documentResultStructure[i].getResultName()).setFieldsNumber(documentResultStructure[i].getFieldsNumber());
                        transRecordHandle.getRequestStructures(documentResultStructure[i].getResultName()).setResultType(documentResultStructure[i].getResultType());
                    }
                    
                }
            }
        } catch (Exception e) {
            logger.error("标准交易对象Structures转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            throw e;
        }
        
        try {
            if (null != documentContent.getTables()) {
                ResultTableDocument.ResultTable[] documentResultTable = documentContent.getTables().getResultTableArray();
                // A null array skips every table, leaving the request content without tables.
                if (null != documentResultTable) {
                    for (int i = 0; i < documentResultTable.length; i++) {
                        //columns
                        if (null != documentResultTable[i].getColumns()) {
                            FieldDocument.Field[] columnFields = documentResultTable[i].getColumns().getFieldArray();
                            if (0 != columnFields.length) {
                                transRecordHandle.addRequestResultTableColumnField(documentResultTable[i].getResultName(), convertFields(columnFields));
                            }
                        }
                        
                        //rows
                        if (null != documentResultTable[i].getRows()) {
                            RowDocument.Row[] rows = documentResultTable[i].getRows().getRowArray();
                            // Each non-empty row is a separate add call under the table's name.
                            // For example, three rows where one has no fields produce two add
                            // calls, in document order.
                            for (int j = 0; j < rows.length; j++) {
                                FieldDocument.Field[] rowFields = rows[j].getFieldArray();
                                if (0 != rowFields.length) {
                                    transRecordHandle.addRequestResultTableRowField(documentResultTable[i].getResultName(), convertFieldsWithNesting(transRecordHandle, rowFields));
                                }
                            }
                            // The table's type and its row and column counts are set only when a
                            // rows element exists and the handle now holds a table of this name. A
                            // table whose rows were all empty may have none.
                            if (null != transRecordHandle.getRequestResultTable(documentResultTable[i].getResultName())) {
                                transRecordHandle.getRequestResultTable(documentResultTable[i].getResultName()).setResultType(documentResultTable[i].getResultType());
                                transRecordHandle.getRequestResultTable(documentResultTable[i].getResultName()).setRowsNumber(documentResultTable[i].getRowsNumber());
                                transRecordHandle.getRequestResultTable(documentResultTable[i].getResultName()).setColumnsNumber(documentResultTable[i].getColumnsNumber());
                            }
                            
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("标准交易对象Table转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            throw e;
        }
    }
    
    
    //store the nesting structure
    private Field[] convertFieldsWithNesting(TransRecordHandle transRecordHandle, FieldDocument.Field[] fieldDocument) {
        Field[] fields = new Field[fieldDocument.length];
        for (int i = 0; i < fieldDocument.length; i++) {
            Field field = new Field();
            field.setFieldName(fieldDocument[i].getFieldName());
            field.setFieldRealityValue(fieldDocument[i].getFieldRealityValue());
            field.setFieldlength(fieldDocument[i].getFieldFieldLength());
            field.setFieldFieldType(fieldDocument[i].getFieldFieldType());
            field.setFieldTransformFlag(fieldDocument[i].getFieldTransformFlag());
            field.setFieldComment(fieldDocument[i].getFieldComment());
            // The nested flag is copied only for fields that have a nest element. Other fields
            // keep whatever flag a new Field starts with.
            if (null != fieldDocument[i].getNestElement()) {
                field.setNestedFlag(fieldDocument[i].getNestedFlag());
                attachNestedElement(transRecordHandle, field, fieldDocument[i]);
            }
            fields[i] = field;
        }
        return fields;
    }
    
    /**
     * Attaches the nest element's structure, then its table rows, then its table columns to
     * nesetedField. Each is converted with convertFields, so a nest element inside a nested field
     * is not followed.
     */
    private void attachNestedElement(TransRecordHandle transRecordHandle, Field nesetedField, FieldDocument.Field fieldDocument) {
        nesetedField.setNestedFlag(fieldDocument.getNestedFlag());
        
        //nested structure
        ResultStructureDocument.ResultStructure nestedStructure = fieldDocument.getNestElement().getResultStructure();
        if (null != nestedStructure) {
            FieldDocument.Field[] aStructureField = nestedStructure.getFields().getFieldArray();
            if (0 != aStructureField.length) {
                // The handle links the converted fields to the field under the structure's name.
                // The next two lines read the nest element back from the field, so they depend on
                // this call having set it.
                transRecordHandle.addFieldResultStructure(nesetedField, nestedStructure.getResultName(), convertFields(aStructureField));
                nesetedField.getNestElement().getResultStructure().setFieldsNumber(nestedStructure.getFieldsNumber());
                nesetedField.getNestElement().getResultStructure().setResultType(nestedStructure.getResultType());
                
            }
        }
        
        //nested table
        ResultTableDocument.ResultTable nestedTable = fieldDocument.getNestElement().getResultTable();
        if (null != nestedTable) {
            // A missing rows element becomes an empty array, so the loop does nothing and only the
            // columns below can apply.
            RowDocument.Row[] rows = null != nestedTable.getRows() ? nestedTable.getRows().getRowArray() : new RowDocument.Row[0];
            for (int j = 0; j < rows.length; j++) {
                FieldDocument.Field[] rowFields = rows[j].getFieldArray();
                if (0 != rowFields.length) {
                    // One add call per non-empty row, all under the same nested table name, so
                    // rows accumulate in document order.
                    transRecordHandle.addFieldResultTable(nesetedField, nestedTable.getResultName(), convertFields(rowFields));
                }
            }
            
            //columns
            FieldDocument.Field[] columnFields = null != nestedTable.getColumns() ? nestedTable.getColumns().getFieldArray() : new FieldDocument.Field[0];
            if (0 != columnFields.length) {
                // This reads the field's nested table, which here is expected to exist after the
                // row calls above. A Fields container is created only when that table has no
                // columns yet.
                if (null == nesetedField.getNestElement().getResultTable().getColumns()) {
                    nesetedField.getNestElement().getResultTable().setColumns(new Fields());
                }
                // The columns receive the whole converted array in a single assignment, not row by
                // row as the rows above do.
                nesetedField.getNestElement().getResultTable().getColumns().setField(convertFields(columnFields));
            }
        }
    }
    
    /**
     * A flat copy of the six basic field properties, one output per input, in the same order, with
     * nest elements ignored. For example, two input fields give a two-element array, and an empty
     * input gives an empty array.
     */
    private Field[] convertFields(com.garnofen.xbankmibs.transrecord.FieldDocument.Field[] fieldDocument) {
        Field[] fields = new Field[fieldDocument.length];
        for (int i = 0; i < fieldDocument.length; i++) {
            Field field = new Field();
            field.setFieldName(fieldDocument[i].getFieldName());
            field.setFieldRealityValue(fieldDocument[i].getFieldRealityValue());
            field.setFieldlength(fieldDocument[i].getFieldFieldLength());
            field.setFieldFieldType(fieldDocument[i].getFieldFieldType());
            field.setFieldTransformFlag(fieldDocument[i].getFieldTransformFlag());
            field.setFieldComment(fieldDocument[i].getFieldComment());
            fields[i] = field;
        }
        return fields;
    }
    
    /**
     * 将content 的response 放入交易记录
     */
    private void copyResponseContent(TransRecordHandle transRecordHandle, ContentDocument.Content documentContent) {
        // Mirrors copyRequestContent for the response side, with two differences in the tables.
        // Columns are converted with nesting resolved, and the table's type and counts are set
        // whenever at least one row element exists.
        if (null == documentContent) {
            return;
        }
        try {
            // The result count is copied before anything else, so it is stored even if a later
            // block throws.
            transRecordHandle.getResponse().getContent().setResultsNumber(documentContent.getResultsNumber());
            com.garnofen.xbankmibs.transrecord.ContentDocument.Content.ResultParameter resultParameter = documentContent.getResultParameter();
            if (null != resultParameter && null != resultParameter.getFields()) {
                FieldDocument.Field[] fields = resultParameter.getFields().getFieldArray();
                
                if (fields.length != 0) {
                    // Non-empty fields are added with nesting resolved. An empty fields element
                    // instead installs a bare ResultParameter to carry the name and type set
                    // below.
                    transRecordHandle.addResponseParameterField(convertFieldsWithNesting(transRecordHandle, fields));
                } else {
                    transRecordHandle.getResponse().getContent().setResultParameter(new ResultParameter());
                }
                
                transRecordHandle.getResponse().getContent().getResultParameter().setResultName(resultParameter.getResultName());
                transRecordHandle.getResponse().getContent().getResultParameter().setResultType(resultParameter.getResultType());
                
            }
            
        } catch (Exception e) {
            logger.error("标准交易对象Parameter转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            // Rethrown so the Structures and Tables blocks are skipped and the entry point logs
            // the failure and returns null.
            throw e;
        }
        
        try {
            if (documentContent.getStructures() != null) {
                ResultStructureDocument.ResultStructure[] documentResultStructure = documentContent.getStructures().getResultStructureArray();
                for (int i = 0; i < documentResultStructure.length; i++) {
                    if (null != documentResultStructure[i].getFields()) {
                        FieldDocument.Field[] documentFields = documentResultStructure[i].getFields().getFieldArray();
                        if (documentFields.length != 0) {
                            transRecordHandle.addResponseResultStructureField(documentResultStructure[i].getResultName(), convertFieldsWithNesting(transRecordHandle, documentFields));
                        } else {
                            // An empty structure is kept only when it has a result name. An empty
                            // unnamed structure adds nothing here.
                            if (documentResultStructure[i].getResultName() != null) {
                                if (transRecordHandle.getResponse().getContent().getStructures() == null) {
                                    transRecordHandle.getResponse().getContent().setStructures(new Structures());
                                }
                                //假如Structure为空，并且有name，新建一个空的Structure放入Content
                                ResultStructure responseResultStructure = new ResultStructure();
                                responseResultStructure.setResultName(documentResultStructure[i].getResultName());
                                transRecordHandle.getResponse().getContent().getStructures().setResultStructure(responseResultStructure);
                            }
                        }
                        // The lookup by name assumes a structure of that name now exists, either
                        // from the add call or from the empty-structure branch above.
                        transRecordHandle.getResponseStructures(documentResultStructure[i].getResultName()).setFieldsNumber(documentResultStructure[i].getFieldsNumber());
                        transRecordHandle.getResponseStructures(documentResultStructure[i].getResultName()).setResultType(documentResultStructure[i].getResultType());
                    }
                    
                }
            }
        } catch (Exception e) {
            logger.error("标准交易对象Structures转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            throw e;
        }
        
        try {
            if (documentContent.getTables() != null) {
                ResultTableDocument.ResultTable[] documentResultTable = documentContent.getTables().getResultTableArray();
                for (int i = 0; i < documentResultTable.length; i++) {
                    //columns
                    FieldDocument.Field[] columnFields = null != documentResultTable[i].getColumns() ? documentResultTable[i].getColumns().getFieldArray() : new FieldDocument.Field[0];
                    if (columnFields.length != 0) {
                        // Unlike the request side, response column fields are converted with
                        // nesting, so a nest element in a column is attached through the handle.
                        transRecordHandle.addResponseResultTableColumnField(documentResultTable[i].getResultName(), convertFieldsWithNesting(transRecordHandle, columnFields));
                    }
                    
                    //rows
                    RowDocument.Row[] rows = null != documentResultTable[i].getRows() ? documentResultTable[i].getRows().getRowArray() : new RowDocument.Row[0];
                    for (int j = 0; j < rows.length; j++) {
                        FieldDocument.Field[] rowFields = rows[j].getFieldArray();
                        if (rowFields.length != 0) {
                            // Each non-empty row is a separate add call under the table's name.
                            // Rows without fields are dropped.
                            transRecordHandle.addResponseResultTableRowField(documentResultTable[i].getResultName(), convertFieldsWithNesting(transRecordHandle, rowFields));
                        }
                    }
                    // The counts are set whenever the table had row elements, even if every row
                    // was empty. In that case the table must already be reachable by name through
                    // the handle, for example from the columns added above.
                    if (rows.length != 0) {
                        transRecordHandle.getResponseResultTable(documentResultTable[i].getResultName()).setResultType(documentResultTable[i].getResultType());
                        transRecordHandle.getResponseResultTable(documentResultTable[i].getResultName()).setRowsNumber(documentResultTable[i].getRowsNumber());
                        transRecordHandle.getResponseResultTable(documentResultTable[i].getResultName()).setColumnsNumber(documentResultTable[i].getColumnsNumber());
                        
                    }
                }
            }
        } catch (Exception e) {
            logger.error("标准交易对象Table转化出错,请核对报文");
            logger.error(documentContent.xmlText());
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * 将content的responseStatus放入交易记录
     */
    private void copyResponseStatus(TransRecordHandle transRecordHandle, com.garnofen.xbankmibs.transrecord.TransrecordDocument.Transrecord.Response.ResponseStatus responseStatus) {
        // Success and error structures are each added under their result name, with fields
        // converted by convertStructureFields. That method can return null for a structure without
        // fields, and the null is passed to the handle unchanged.
        if (responseStatus != null) {
            if (responseStatus.getSuccess() != null) {
                ResultStructureDocument.ResultStructure[] successResultStructure = responseStatus.getSuccess().getResultStructureArray();
                for (int i = 0; i < successResultStructure.length; i++) {
                    transRecordHandle.addSuccessResultStructureField(successResultStructure[i].getResultName(), convertStructureFields(transRecordHandle, successResultStructure[i]));
                }
            }
            if (responseStatus.getErrors() != null) {
                ResultStructureDocument.ResultStructure[] partSuccessResultStructure = responseStatus.getErrors().getResultStructureArray();
                for (int i = 0; i < partSuccessResultStructure.length; i++) {
                    // Each errors structure goes through the errors call, converted the same way
                    // as the success structures above.
                    transRecordHandle.addErrorsResultStructureField(partSuccessResultStructure[i].getResultName(), convertStructureFields(transRecordHandle, partSuccessResultStructure[i]));
                }
            }
        }
        if (responseStatus != null) {
            // The flag, return code and message are written into the response status object that
            // the record's response already holds. A missing status element leaves that object
            // unchanged.
            transRecordHandle.getResponse().getResponseStatus().setResponseFlag(responseStatus.getResponseFlag());
            transRecordHandle.getResponse().getResponseStatus().setReturnCode(responseStatus.getReturnCode());
            transRecordHandle.getResponse().getResponseStatus().setReturnMessage(responseStatus.getReturnMessage());
        }
    }
    
    /**
     * Converts like convertFieldsWithNesting but attaches nesting through attachNestedStructure.
     * It returns null, not an empty array, when the structure has no fields element or zero
     * fields. For example, three fields give a three-element array, while none gives null.
     */
    private Field[] convertStructureFields(TransRecordHandle transRecordHandle, ResultStructureDocument.ResultStructure resultStructure) {
        if (null != resultStructure.getFields()) {
            FieldDocument.Field[] documentFields = resultStructure.getFields().getFieldArray();
            if (0 != documentFields.length) {
                Field[] successDocumentFields = new Field[documentFields.length];
                for (int j = 0; j < documentFields.length; j++) {
                    Field field = new Field();
                    field.setFieldName(documentFields[j].getFieldName());
                    field.setFieldRealityValue(documentFields[j].getFieldRealityValue());
                    field.setFieldlength(documentFields[j].getFieldFieldLength());
                    field.setFieldFieldType(documentFields[j].getFieldFieldType());
                    field.setFieldTransformFlag(documentFields[j].getFieldTransformFlag());
                    field.setFieldComment(documentFields[j].getFieldComment());
                    if (null != documentFields[j].getNestElement()) {
                        field.setNestedFlag(documentFields[j].getNestedFlag());
                        // The nest element is resolved one level deep, the same way as for content
                        // fields.
                        attachNestedStructure(transRecordHandle, field, documentFields[j]);
                    }
                    successDocumentFields[j] = field;
                }
                return successDocumentFields;
            }
        }
        return null;
    }
    
    /**
     * Performs the same steps as attachNestedElement: the nested structure, then the table rows,
     * then the columns, each converted without following deeper nest elements.
     */
    private void attachNestedStructure(TransRecordHandle transRecordHandle, Field nesetedField, FieldDocument.Field fieldDocument) {
        nesetedField.setNestedFlag(fieldDocument.getNestedFlag());
        
        //nested structure
        ResultStructureDocument.ResultStructure nestedStructure = fieldDocument.getNestElement().getResultStructure();
        if (null != nestedStructure) {
            FieldDocument.Field[] aStructureField = nestedStructure.getFields().getFieldArray();
            if (0 != aStructureField.length) {
                // Links the converted fields to the field through the handle. The two lines after
                // it read the nest element back, so they depend on this call having set it.
                transRecordHandle.addFieldResultStructure(nesetedField, nestedStructure.getResultName(), convertFields(aStructureField));
                nesetedField.getNestElement().getResultStructure().setFieldsNumber(nestedStructure.getFieldsNumber());
                nesetedField.getNestElement().getResultStructure().setResultType(nestedStructure.getResultType());
            }
        }
        
        //nested table
        ResultTableDocument.ResultTable nestedTable = fieldDocument.getNestElement().getResultTable();
        if (null != nestedTable) {
            RowDocument.Row[] rows = null != nestedTable.getRows() ? nestedTable.getRows().getRowArray() : new RowDocument.Row[0];
            for (int j = 0; j < rows.length; j++) {
                FieldDocument.Field[] rowFields = rows[j].getFieldArray();
                if (0 != rowFields.length) {
                    transRecordHandle.addFieldResultTable(nesetedField, nestedTable.getResultName(), convertFields(rowFields));
                }
            }
            
            //columns
            FieldDocument.Field[] columnFields = null != nestedTable.getColumns() ? nestedTable.getColumns().getFieldArray() : new FieldDocument.Field[0];
            if (0 != columnFields.length) {
                // The Fields container is created only when the nested table has none. The
                // converted columns are then assigned in one step.
                if (null == nesetedField.getNestElement().getResultTable().getColumns()) {
                    nesetedField.getNestElement().getResultTable().setColumns(new Fields());
                }
                nesetedField.getNestElement().getResultTable().getColumns().setField(convertFields(columnFields));
            }
            
        }
    }
}
