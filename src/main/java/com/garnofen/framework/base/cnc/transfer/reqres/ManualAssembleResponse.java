/*
 * Converts a Response model into an XML string by copying it, part by part, into a new XMLBeans
 * Transrecord response tree. trResponse2String is the entry point. It adds the header, content and
 * response status elements only for the parts that are non-null, and hands each part to an
 * assemble method. Those methods copy scalar values only when they are non-null. They recurse
 * through fields, nested elements, structures, tables and rows, so assembleField and the structure
 * and table methods call each other as deeply as the model nests. No state is kept between calls
 * apart from the shared save options.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.NestElement;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.AdapterRoute;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictField;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictFields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictValue;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Dictionary;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Interaction;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Qos;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Reserve;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Route;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Security;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.ServiceRoute;
import com.garnofen.xbankmibs.transrecord.ContentDocument;
import com.garnofen.xbankmibs.transrecord.DictFieldDocument;
import com.garnofen.xbankmibs.transrecord.FieldDocument;
import com.garnofen.xbankmibs.transrecord.FieldsDocument;
import com.garnofen.xbankmibs.transrecord.HeaderDocument;
import com.garnofen.xbankmibs.transrecord.ResultStructureDocument;
import com.garnofen.xbankmibs.transrecord.ResultTableDocument;
import com.garnofen.xbankmibs.transrecord.RowDocument;
import com.garnofen.xbankmibs.transrecord.TransrecordDocument;
import com.garnofen.xbankmibs.transrecord.ValueDocument;

import org.apache.xmlbeans.XmlOptions;

public class ManualAssembleResponse {

	/**
	 * Save options shared by every call. setSaveOuter makes xmlText include the saved element's
	 * own start and end tags. setSaveAggressiveNamespaces asks the saver to cut down repeated
	 * namespace prefix declarations. XmlOptions is mutable, so changing this object changes the
	 * output of every later conversion.
	 */
	private final static XmlOptions xmlOptions = new XmlOptions().setSaveOuter()
			.setSaveAggressiveNamespaces();

	/**
	 * A null response returns null rather than an empty string. Otherwise the result is the text
	 * of the Response element itself, not of its Transrecord parent, because only that element is
	 * saved with the outer-tag option. A response whose header, content and status are all null
	 * yields an empty Response element.
	 */
	public static String trResponse2String(Response response) {
		if (null == response)
			return null;

		TransrecordDocument.Transrecord.Response xmlTransrecord = null;
		// The Transrecord is created only to own the new Response child; it is never saved or
		// returned itself.
		xmlTransrecord = TransrecordDocument.Transrecord.Factory.newInstance()
				.addNewResponse();

		// Each of the three parts is optional: a null part leaves its element out entirely instead
		// of adding an empty one.
		Header header = response.getHeader();

		if (null != header) {
			HeaderDocument.Header xmlHeader = xmlTransrecord.addNewHeader();
			assembleHeader(xmlHeader, header);
		}

		Content content = response.getContent();
		if (null != content) {
			ContentDocument.Content xmlContent = xmlTransrecord.addNewContent();
			assembleContent(xmlContent, content);
		}

		ResponseStatus status = response.getResponseStatus();
		if (null != status) {
			TransrecordDocument.Transrecord.Response.ResponseStatus xmlResponseStatus = xmlTransrecord
					.addNewResponseStatus();
			assembleResponseStatus(xmlResponseStatus, status);
		}

		return xmlTransrecord.xmlText(xmlOptions);
	}

	// assemble header
	public static void assembleHeader(HeaderDocument.Header xmlHeader, Header header) {
		// Does nothing if either argument is null. Each scalar below is copied only when it is
		// non-null, so an unset model value writes nothing at all rather than an empty value.
		// Values already on xmlHeader are overwritten only for those the model sets.
		if (null == header || null == xmlHeader)
			return;
		if (header.getMessageId() != null)
			xmlHeader.setMessageId(header.getMessageId());
		if (header.getSenarioCode() != null)
			xmlHeader.setSenarioCode(header.getSenarioCode());
		if (header.getSenarioName() != null)
			xmlHeader.setSenarioName(header.getSenarioName());
		if (header.getServiceCode() != null)
			xmlHeader.setServiceCode(header.getServiceCode());
		if (header.getServiceName() != null)
			xmlHeader.setServiceName(header.getServiceName());

		if (header.getRequestStatusCodeDesc() != null)
			xmlHeader.setRequestStatusCodeDesc(header.getRequestStatusCodeDesc());
		if (header.getRequestID() != null)
			xmlHeader.setRequestID(header.getRequestID());
		if (header.getResponseStatusCode() != null)
			xmlHeader.setResponseStatusCode(header.getResponseStatusCode());
		if (header.getServiceJournalSequence() != null)
			xmlHeader.setServiceJournalSequence(header.getServiceJournalSequence());
		if (header.getFrontJournalSequence() != null)
			xmlHeader.setFrontJournalSequence(header.getFrontJournalSequence());
		if (header.getBackEndJournalSequence() != null)
			xmlHeader.setBackEndJournalSequence(header.getBackEndJournalSequence());
		if (header.getJournalFlag() != null)
			xmlHeader.setJournalFlag(header.getJournalFlag());
		if (header.getExceptionFlag() != null)
			xmlHeader.setExceptionFlag(header.getExceptionFlag());
		if (header.getVerifyFlag() != null)
			xmlHeader.setVerifyFlag(header.getVerifyFlag());
		if (header.getMappingPath() != null)
			xmlHeader.setMappingPath(header.getMappingPath());
		if (header.getRepeatFlag() != null)
			xmlHeader.setRepeatFlag(header.getRepeatFlag());
		if (header.getProcessId() != null)
			xmlHeader.setProcessId(header.getProcessId());
		if (header.getScannerPublicBatchSN() != null)
			xmlHeader.setScannerPublicBatchSN(header.getScannerPublicBatchSN());
		if (header.getServiceExceptionFlag() != null)
			xmlHeader.setServiceExceptionFlag(header.getServiceExceptionFlag());
		if (header.getDomainFlag() != null)
			xmlHeader.setDomainFlag(header.getDomainFlag());
		if (header.getRollBackFlag() != null)
			xmlHeader.setRollBackFlag(header.getRollBackFlag());
		if (header.getCPCFlag() != null)
			xmlHeader.setCPCFlag(header.getCPCFlag());
		if (header.getChannelDate() != null)
			xmlHeader.setChannelDate(header.getChannelDate());
		if (header.getPrintMessage() != null)
			xmlHeader.setPrintMessage(header.getPrintMessage());

		if (header.getMockCaseId() != null)
			xmlHeader.setMockCaseId(header.getMockCaseId());
		if (header.getServiceToken() != null)
			xmlHeader.setServiceToken(header.getServiceToken());
		if (header.getTradeAction() != null)
			xmlHeader.setTradeAction(header.getTradeAction());
		if (header.getProductCode() != null)
			xmlHeader.setProductCode(header.getProductCode());

		// Route, Qos, Security, Interaction, Reserve and Dictionary follow one pattern. A non-null
		// sub-object always adds its XML child, even when every value inside it is null, and that
		// gives an empty element.
		Route route = header.getRoute();
		if (null != route) {
			HeaderDocument.Header.Route xmlRoute = xmlHeader.addNewRoute();

			ServiceRoute serviceRoute = route.getServiceRoute();
			if (null != serviceRoute) {
				HeaderDocument.Header.Route.ServiceRoute xmlServiceRoute = xmlRoute
						.addNewServiceRoute();
				// The service route and the adapter route are independent: either, both or neither
				// may be written under the one Route element.
				if (serviceRoute.getAccessFlag() != null)
					xmlServiceRoute.setAccessFlag(serviceRoute.getAccessFlag());
				if (serviceRoute.getRemoteAccessType() != null)
					xmlServiceRoute.setRemoteAccessType(serviceRoute
							.getRemoteAccessType());
				if (serviceRoute.getRemoteAccessUrl() != null)
					xmlServiceRoute.setRemoteAccessUrl(serviceRoute
							.getRemoteAccessUrl());
				if (serviceRoute.getServiceHandlerType() != null)
					xmlServiceRoute.setServiceHandlerType(serviceRoute
							.getServiceHandlerType());
			}

			AdapterRoute adapterRoute = route.getAdapterRoute();
			if (null != adapterRoute) {
				HeaderDocument.Header.Route.AdapterRoute xmlAdapterRoute = xmlRoute
						.addNewAdapterRoute();
				if (adapterRoute.getSourceID() != null)
					xmlAdapterRoute.setSourceID(adapterRoute.getSourceID());
				if (adapterRoute.getDestinationID() != null)
					xmlAdapterRoute.setDestinationID(adapterRoute.getDestinationID());
			}
		}

		Qos qos = header.getQos();
		if (null != qos) {
			HeaderDocument.Header.Qos xmlQos = xmlHeader.addNewQos();
			// The model getter getQosFlag feeds the XML setter spelled setQoSFlag.
			if (qos.getQosFlag() != null)
				xmlQos.setQoSFlag(qos.getQosFlag());
			if (qos.getTransactionFlag() != null)
				xmlQos.setTransactionFlag(qos.getTransactionFlag());
		}

		Security security = header.getSecurity();
		if (null != security) {
			HeaderDocument.Header.Security xmlSecurity = xmlHeader.addNewSecurity();
			if (security.getSecurityFlag() != null)
				xmlSecurity.setSecurityFlag(security.getSecurityFlag());
			if (security.getOperater() != null)
				xmlSecurity.setOperater(security.getOperater());
			if (security.getAuthorizer() != null)
				xmlSecurity.setAuthorizer(security.getAuthorizer());
			if (security.getAuthorizerData() != null)
				xmlSecurity.setAuthorizerData(security.getAuthorizerData());
			if (security.getOrganization() != null)
				xmlSecurity.setOrganization(security.getOrganization());
			if (security.getCheckStatus() != null)
				xmlSecurity.setCheckStatus(security.getCheckStatus());
			if (security.getHostName() != null)
				xmlSecurity.setHostName(security.getHostName());
			if (security.getChannel() != null)
				xmlSecurity.setChannel(security.getChannel());
			if (security.getAppid() != null)
				xmlSecurity.setAppid(security.getAppid());
			if (security.getKeyidx() != null)
				xmlSecurity.setKeyidx(security.getKeyidx());
		}

		Interaction interaction = header.getInteraction();
		if (null != interaction) {
			HeaderDocument.Header.Interaction xmlInteraction = xmlHeader
					.addNewInteraction();
			if (interaction.getInteractionType() != null)
				xmlInteraction.setInteractionType(interaction.getInteractionType());
			if (interaction.getCallBackServiceCode() != null)
				xmlInteraction.setCallBackServiceCode(interaction
						.getCallBackServiceCode());
			if (interaction.getSwitchFlag() != null)
				xmlInteraction.setSwitchFlag(interaction.getSwitchFlag());
		}

		Reserve reserve = header.getReserve();
		if (null != reserve) {
			HeaderDocument.Header.Reserve xmlReserve = xmlHeader.addNewReserve();
			if (reserve.getReserveFlag() != null)
				xmlReserve.setReserveFlag(reserve.getReserveFlag());
			if (reserve.getReserveName() != null)
				xmlReserve.setReserveName(reserve.getReserveName());
			if (reserve.getReserveType() != null)
				xmlReserve.setReserveType(reserve.getReserveType());
		}

		Dictionary dictionary = header.getDictionary();
		if (null != dictionary) {
			HeaderDocument.Header.Dictionary xmlDictionary = xmlHeader
					.addNewDictionary();
			DictFields requestDict = dictionary.getRequestDict();
			if (null != requestDict) {
				HeaderDocument.Header.Dictionary.RequestDict xmlRequestDict = xmlDictionary
						.addNewRequestDict();
				// A present DictFields whose array is null or empty still leaves an empty
				// RequestDict element, because addNewRequestDict has already run.
				DictField[] dictFields = requestDict.getDictField();
				if (null != dictFields && dictFields.length > 0) {
					// One DictField element is added per array entry, in array order. A null entry
					// still adds an element, which stays empty because assembleDictField returns
					// early after the element exists.
					for (DictField dictField : dictFields) {
						DictFieldDocument.DictField xmlDictField = xmlRequestDict
								.addNewDictField();
						assembleDictField(xmlDictField, dictField);
					}
				}
			}

			DictFields responseDict = dictionary.getResponseDict();
			if (null != responseDict) {
				HeaderDocument.Header.Dictionary.ResponseDict xmlResponseDict = xmlDictionary
						.addNewResponseDict();
				// Mirrors the request dictionary: the same empty-element and null-entry behaviour
				// applies to ResponseDict.
				DictField[] dictFields = responseDict.getDictField();
				if (null != dictFields && dictFields.length > 0) {
					for (DictField dictField : dictFields) {
						DictFieldDocument.DictField xmlDictField = xmlResponseDict
								.addNewDictField();
						assembleDictField(xmlDictField, dictField);
					}
				}
			}
		}
	}

	// assemble dictField
	public static void assembleDictField(DictFieldDocument.DictField xmlDictField,
			DictField dictField) {
		// Copies the name, real value and local dictionary type, then appends one Value element
		// per DictValue in array order. For example, three entries give three Value children in
		// that same order.
		if (null == dictField || null == xmlDictField)
			return;

		if (dictField.getFieldName() != null)
			xmlDictField.setFieldName(dictField.getFieldName());
		if (dictField.getFieldRealityValue() != null)
			xmlDictField.setFieldRealityValue(dictField.getFieldRealityValue());
		if (dictField.getStrLocalDictType() != null)
			xmlDictField.setStrLocalDictType(dictField.getStrLocalDictType());

		// Like the other array loops, a null getValue array writes no Value elements; any null
		// entry still throws NullPointerException, since each entry is dereferenced directly.
		DictValue[] values = dictField.getValue();
		ValueDocument.Value xmlValue = null;
		if (null != values)
		for (DictValue value : values) {
				xmlValue = xmlDictField.addNewValue();

			if (value.getDictName() != null)
				xmlValue.setDictName(value.getDictName());
			if (value.getDictValue() != null)
				xmlValue.setDictValue(value.getDictValue());
			if (value.getDictTerritory() != null)
				xmlValue.setDictTerritory(value.getDictTerritory());
			if (value.getDictDesc() != null)
				xmlValue.setDictDesc(value.getDictDesc());

		}

	}
	
	//assemble content
	public static void assembleContent(ContentDocument.Content xmlContent,Content content){
		// Writes the result count first, then adds ResultParameter, Structures and Tables, each
		// only when its model part is non-null.
		if (null == content || null == xmlContent)
			return;
		
		if(content.getResultsNumber() != null)
			xmlContent.setResultsNumber(content.getResultsNumber());
		
		ResultParameter parameter = content.getResultParameter();
		if(null != parameter){
			ContentDocument.Content.ResultParameter xResultParameter = xmlContent.addNewResultParameter();
			assembleResultParameter( xResultParameter,parameter);
		}
		
		Structures structures = content.getStructures();
		if(null != structures){
			ContentDocument.Content.Structures xStructures = xmlContent.addNewStructures();
			assembleStructures(xStructures, structures);
		}
		
		Tables tables = content.getTables();
		if(null != tables){
			ContentDocument.Content.Tables xtables = xmlContent.addNewTables();
			assembleTables(xtables, tables);
		}
			
	}
	
	//assemble content/resultParameter
	public static void assembleResultParameter(ContentDocument.Content.ResultParameter xResultParameter,ResultParameter parameter){
		// A result parameter carries a name and type plus an optional Fields list, which is handed
		// to assembleFields.
		if (null == parameter || null == xResultParameter)
       		return;
		
		if(parameter.getResultName() != null)
			xResultParameter.setResultName(parameter.getResultName());
		if(parameter.getResultType() != null)
			xResultParameter.setResultType(parameter.getResultType());
		
		Fields fields = parameter.getFields();
		if(null != fields){
			FieldsDocument.Fields xfields = xResultParameter.addNewFields();
			assembleFields(xfields,fields);
		}
	}
	
	//assembler fields
	public static void  assembleFields(FieldsDocument.Fields xFields, Fields fields){
		// Adds one Field element per array entry, in array order. A null entry still adds a Field
		// element, which stays empty because assembleField returns on a null field. A null or
		// empty array adds nothing, so xFields is left with no children.
		if(null == fields || null ==xFields)
			return;
		
		Field[] ff = fields.getField();
		if(null != ff && ff.length>0){
			for(Field f:ff){
				FieldDocument.Field xf = xFields.addNewField();
				assembleField(xf,f);
			}
		}
	}
	
	//assemble field
	public static void assembleField(FieldDocument.Field xField,Field field){
		// Copies the six descriptive values, then recurses into a nested element if one is
		// present.
		if(null == field || null == xField)
			return;
		
		if(field.getFieldName() != null)
			xField.setFieldName(field.getFieldName());
		if(field.getFieldRealityValue() != null)
			xField.setFieldRealityValue(field.getFieldRealityValue());
		// The model getter getFieldlength maps to the XML setter setFieldFieldLength.
		if(field.getFieldlength() != null)
			xField.setFieldFieldLength(field.getFieldlength());
		if(field.getFieldFieldType() != null)
			xField.setFieldFieldType(field.getFieldFieldType());
		if(field.getFieldTransformFlag() != null)
			xField.setFieldTransformFlag(field.getFieldTransformFlag());
		if(field.getFieldComment() != null)
			xField.setFieldComment(field.getFieldComment());
		
		// This is where the recursion happens. A nested element can hold a structure and a table,
		// and their fields can again hold nested elements. A model that refers back to itself
		// would recurse until the stack overflows.
		NestElement ne = field.getNestElement();
		if(null != ne){
			FieldDocument.Field.NestElement xNestElement = xField.addNewNestElement();
			assembleNestElement(xNestElement,ne);
		}
	}
	
	//assemble field/NestElement
	public static void assembleNestElement(FieldDocument.Field.NestElement xNestElement, NestElement ne){
		// A nested element may carry a structure, a table, both or neither. With neither, the
		// NestElement that the caller added stays empty.
		if(null == ne || null ==xNestElement)
			return;
		
		ResultStructure rs =ne.getResultStructure();
		if(null != rs){
			ResultStructureDocument.ResultStructure  xrs= xNestElement.addNewResultStructure();
			assembleResultStructure(xrs,rs);
		}
		
		ResultTable rt =ne.getResultTable();
		if(null != rt){
			ResultTableDocument.ResultTable rtXml= xNestElement.addNewResultTable();
			assembleResultTable(rtXml,rt);
		}
	}
	
	
	//assemble resultStructure/structure
	public static void assembleResultStructure(ResultStructureDocument.ResultStructure xResultStructure, ResultStructure resultStructure){
		// Shared by nested elements, the Structures list, and the Success and Errors lists of the
		// response status, so the same structure shape is produced in all four places.
		if(null == resultStructure || null ==xResultStructure)
			return;
		if(resultStructure.getResultName() != null)
			xResultStructure.setResultName(resultStructure.getResultName());
		// Prints the result type followed by a run of equals signs to standard output on every
		// call that gets this far. A null type prints as the word null.
		System.out.println(resultStructure.getResultType()+"=============");
		if(resultStructure.getResultType() != null)
			xResultStructure.setResultType(resultStructure.getResultType());
		if(resultStructure.getFieldsNumber() != null)
			xResultStructure.setFieldsNumber(resultStructure.getFieldsNumber());
		
		Fields fields = resultStructure.getFields();
		if(null != fields){
			FieldsDocument.Fields xfields = xResultStructure.addNewFields();
			assembleFields(xfields,fields);
		}
		
	}
	
	//assemble resultTable/table
	public static void assembleResultTable(ResultTableDocument.ResultTable xResultTable, ResultTable rt){
		// The column and row counts are copied as given. Nothing here checks them against the
		// number of column fields or rows written below.
		if(null == rt || null ==xResultTable)
			return;
		if(rt.getResultName() != null)
			xResultTable.setResultName(rt.getResultName());
		if(rt.getResultType() != null)
			xResultTable.setResultType(rt.getResultType());
		if(rt.getColumnsNumber() != null)
			xResultTable.setColumnsNumber(rt.getColumnsNumber());
		if(rt.getRowsNumber() != null)
			xResultTable.setRowsNumber(rt.getRowsNumber());
		
		// The columns come from a Fields model but are written as Field children directly under
		// Columns. That is why assembleColumns is used here rather than assembleFields: the XML
		// Columns type is a different class from FieldsDocument.Fields.
		Fields fields = rt.getColumns();
		if(null != fields){
			ResultTableDocument.ResultTable.Columns columns = xResultTable.addNewColumns();
			assembleColumns(columns,fields);
		}
		Rows rows = rt.getRows();
		if(null != rows){
			ResultTableDocument.ResultTable.Rows xRows = xResultTable.addNewRows();
			assembleRows(xRows,rows);
		}
	}
	
	/**
	 * The same loop as assembleFields, but it targets the Columns element. Null entries become
	 * empty Field elements, and a null or empty array writes no columns.
	 */
	public static void assembleColumns(ResultTableDocument.ResultTable.Columns  columns,Fields fields){
		if(null == fields || null ==columns)
			return;
		
		Field[] ff = fields.getField();
		if(null != ff && ff.length>0){
			for(Field f:ff){
				FieldDocument.Field xf = columns.addNewField();
				assembleField(xf,f);
			}
		}
	}
	
	/**
	 * Adds one Row element per model row, in order, and fills each through assembleRow. For
	 * example, 2 rows of 3 fields each give 2 Row elements holding 3 Field elements each.
	 */
	public static void assembleRows(ResultTableDocument.ResultTable.Rows  rows,Rows rs){
		if(null == rs || null ==rows)
			return;
		
		Row[] rr = rs.getRow();
		if(null != rr && rr.length>0){
			for(Row row:rr){
				RowDocument.Row xr = rows.addNewRow();
				assembleRow(xr,row);
			}
		}
	}
	
	/**
	 * Row cells are copied like any other field list, so a nested element inside a cell recurses
	 * too. A null row entry leaves its Row element empty.
	 */
	public static void assembleRow(RowDocument.Row   row, Row r){
		if(null == r || null ==row)
			return;
		
		Field[] ff = r.getField();
		if(null != ff && ff.length>0){
			for(Field f:ff){
				FieldDocument.Field xf = row.addNewField();
				assembleField(xf,f);
			}
		}
	}
	
	//assemble structures
	public static void assembleStructures(ContentDocument.Content.Structures xStructures,Structures structures){
		// Adds one ResultStructure element per array entry. A null entry leaves an empty element,
		// and a null or empty array leaves Structures empty.
		if(null == structures || null ==xStructures)
			return;
		
		ResultStructure[] rs = structures.getResultStructure();
		if(null != rs && rs.length>0){
			for(ResultStructure r:rs){
				ResultStructureDocument.ResultStructure xr = xStructures.addNewResultStructure();
				assembleResultStructure(xr,r);
			}
		}
	}
	
	//assemble tables
	public static void assembleTables(ContentDocument.Content.Tables xTables,Tables tables){
		// Adds one ResultTable element per array entry. A null entry leaves an empty element, and
		// a null or empty array leaves Tables empty.
		if(null == tables || null ==xTables)
			return;
		
		ResultTable[] rt = tables.getResultTable();
		if(null != rt && rt.length>0){
			for(ResultTable r:rt){
				ResultTableDocument.ResultTable xr = xTables.addNewResultTable();
				assembleResultTable(xr,r);
			}
		}
	}
	
	//assemble responseStatus
	public static void assembleResponseStatus(TransrecordDocument.Transrecord.Response.ResponseStatus xResponseStatus,ResponseStatus responseStatus){
		// Copies the response flag, return code and message when they are non-null, then the
		// optional Success and Errors lists.
		if(null == responseStatus || null == xResponseStatus)
			return;
		
		if(responseStatus.getResponseFlag() != null)
			xResponseStatus.setResponseFlag(responseStatus.getResponseFlag());
		if(responseStatus.getReturnCode() != null)
			xResponseStatus.setReturnCode(responseStatus.getReturnCode());
		if(responseStatus.getReturnMessage() != null)
			xResponseStatus.setReturnMessage(responseStatus.getReturnMessage());
		
		// Success is added whenever its model object exists, even with no structures. Success and
		// Errors may both appear, since nothing here makes them exclusive.
		Success success = responseStatus.getSuccess();
		if(null != success){
			TransrecordDocument.Transrecord.Response.ResponseStatus.Success xSuccess = xResponseStatus.addNewSuccess();
			ResultStructure[] resultStructures = success.getResultStructure();
			if(null !=resultStructures && resultStructures.length >0){
				for(ResultStructure r:resultStructures){
					ResultStructureDocument.ResultStructure xRs = xSuccess.addNewResultStructure();
					assembleResultStructure(xRs,r);
				}
			}
			
		}
		
		// Errors uses the same structure loop as Success, so a null structure entry again leaves
		// an empty ResultStructure element.
		Errors errors =responseStatus.getErrors();
		if(null != errors){
			TransrecordDocument.Transrecord.Response.ResponseStatus.Errors xErrors= xResponseStatus.addNewErrors();
			ResultStructure[] resultStructures = errors.getResultStructure();
			if(null !=resultStructures && resultStructures.length >0){
				for(ResultStructure r:resultStructures){
					ResultStructureDocument.ResultStructure xRs = xErrors.addNewResultStructure();
					assembleResultStructure(xRs,r);
				}
			}
		}
	}
}
