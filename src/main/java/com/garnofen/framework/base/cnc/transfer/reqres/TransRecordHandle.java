/*
 * Builds and reads a request/response record made of nested model objects, without the caller
 * creating the intermediate containers. One handle binds to the Request and Response of a
 * TransRecord and adds missing pieces to that record when created. Add methods create whatever
 * structure, table, row or status container is missing, then hand the fields to it. Get methods
 * walk the same paths and return null, or 0 for row counts, at the first missing level. The
 * response dictionary getters first copy the request's dictionary entries into the response
 * header.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Content;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Header;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Request;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.ResponseStatus;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Errors;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.NestElement;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Success;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Tables;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.DictFields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.headerModel.Dictionary;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds live references to the record's Request and Response, so every add changes the TransRecord
 * passed to the constructor, and any other code sharing that record sees the changes.
 */
public class TransRecordHandle {
	/**
	 * Values written by setNestedFlag in the addField methods: "1" when a field nests only a
	 * structure, "2" when it nests only a table, "3" when it nests both.
	 */
	public static final String NESTEDFLAG_STRUCTURE="1";
	public static final String NESTEDFLAG_TABLE="2";
	public static final String NESTEDFLAG_ST_TA="3";
	/**
	 * Both are set by bindRequest and bindResponse in the constructor and never replaced
	 * afterwards.
	 */
	private Request request;
	private Response response;
	/**
	 * Binding must run before the ensure calls, because those dereference the response field. Only
	 * the response gets a missing header, content and status filled in. Request-side methods call
	 * request.getContent() and request.getHeader() on whatever the record held.
	 */
	public TransRecordHandle(TransRecord transRecord){
		// A null record is replaced by a new one, so the handle works on a record that no caller
		// holds.
		if(null==transRecord){
			transRecord=new TransRecord();
		}
		// Stores a Response in the record when it has none. bindResponse then reads that same
		// object back into the response field.
		if(null==transRecord.getResponse()){
			response=new Response();
			transRecord.setResponse(response);
		}
		bindResponse(transRecord);
		bindRequest(transRecord);
		ensureHeader();
		ensureContent();
		ensureResponseStatus();
	}
	private void ensureHeader(){
		if(null==response.getHeader()){
			Header h=new Header();
			response.setHeader(h);
		}
	}
	private void ensureContent(){
		if(null==response.getContent()){
			Content c=new Content();
			response.setContent(c);
		}
	}
	private void ensureResponseStatus(){
		if(null==response.getResponseStatus()){
			ResponseStatus res=new ResponseStatus();
			response.setResponseStatus(res);
		}
	}
	/**
	 * Response content always exists after the constructor, so only the ResultParameter level may
	 * be missing here.
	 */
	private void ensureResponseResultParameter(){
		if(null==response.getContent().getResultParameter()){
			ResultParameter rp=new ResultParameter();
			response.getContent().setResultParameter(rp);
		}
	}
	/**
	 * Request content is not created by the constructor, so this relies on the bound Request
	 * already having one.
	 */
	private void ensureRequestResultParameter(){
		if(null==request.getContent().getResultParameter()){
			ResultParameter rp=new ResultParameter();
			request.getContent().setResultParameter(rp);
		}
	}
	public Header getResponseHead(){
		return response.getHeader();
	}
	/**
	 * The map is passed to the parameter's Fields object. Whether it replaces or merges earlier
	 * fields is decided by setFieldsMap, not here.
	 */
	public void addResponseParameterField(HashMap<String, Field> map){
		ensureResponseResultParameter();
		response.getContent().getResultParameter().getFields().setFieldsMap(map);
	}
	public void addRequestParameterField(HashMap<String, Field> map){
		ensureRequestResultParameter();
		request.getContent().getResultParameter().getFields().setFieldsMap(map);
	}
	/**
	 * Same path as the map overload, but a single Field goes to setField. The array overloads
	 * below take the same route with Field[].
	 */
	public void addResponseParameterField(Field field){
		ensureResponseResultParameter();
		response.getContent().getResultParameter().getFields().setField(field);
	}
	public void addRequestParameterField(Field field){
		ensureRequestResultParameter();
		request.getContent().getResultParameter().getFields().setField(field);
	}
	public void addResponseParameterField(Field[] field){
		ensureResponseResultParameter();
		response.getContent().getResultParameter().getFields().setField(field);
	}
	public void addRequestParameterField(Field[] field){
		ensureRequestResultParameter();
		request.getContent().getResultParameter().getFields().setField(field);
	}
	private void ensureResponseStructures(){
		if(null==response.getContent().getStructures()){
			Structures structures=new Structures();
			response.getContent().setStructures(structures);
		}
	}
	private void ensureRequestStructures(){
		if(null==request.getContent().getStructures()){
			Structures structures=new Structures();
			request.getContent().setStructures(structures);
		}
	}
	/**
	 * Creates the Structures container itself, so it works even when called without an earlier
	 * ensure.
	 */
	private void addResponseResultStructure(ResultStructure rs){
		ensureResponseStructures();
		response.getContent().getStructures().setResultStructure(rs);
	}
	private void addRequestResultStructure(ResultStructure rs){
		ensureRequestStructures();
		request.getContent().getStructures().setResultStructure(rs);
	}
	/**
	 * A null name becomes the empty string before lookup. The structure created on a miss is then
	 * named and registered under the same value used for the search, and later calls with the same
	 * name reuse it. The get methods further down pass a null name through unchanged.
	 */
	public void addResponseResultStructureField(String resultName,HashMap<String, Field> map){
		if(null==resultName){
			resultName="";
		}
		ensureResponseStructures();
		ResultStructure rs=response.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addResponseResultStructure(rs);
		}
		rs.getFields().setFieldsMap(map);
	}
	/**
	 * Mirrors the response version on the request content, which must already exist.
	 */
	public void addRequestResultStructureField(String resultName,HashMap<String, Field> map){
		if(null==resultName){
			resultName="";
		}
		ensureRequestStructures();
		ResultStructure rs=request.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addRequestResultStructure(rs);
		}
		rs.getFields().setFieldsMap(map);
	}
	/**
	 * Same lookup-or-create step as the map overload; only the final setField call differs.
	 */
	public void addResponseResultStructureField(String resultName,Field[] field){
		if(null==resultName){
			resultName="";
		}
		ensureResponseStructures();
		ResultStructure rs=response.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addResponseResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	public void addRequestResultStructureField(String resultName,Field[] field){
		if(null==resultName){
			resultName="";
		}
		ensureRequestStructures();
		ResultStructure rs=request.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addRequestResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	/**
	 * Single-field form. Repeated calls with one resultName all go to the same ResultStructure
	 * once it is registered.
	 */
	public void addResponseResultStructureField(String resultName,Field field){
		if(null==resultName){
			resultName="";
		}
		ensureResponseStructures();
		ResultStructure rs=response.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addResponseResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	public void addRequestResultStructureField(String resultName,Field field){
		if(null==resultName){
			resultName="";
		}
		ensureRequestStructures();
		ResultStructure rs=request.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			addRequestResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	//------------------------------Tables----
	private void ensureResponseTables(){
		if(null==response.getContent().getTables()){
			Tables tab=new Tables();
			response.getContent().setTables(tab);
		}
	}
	private void ensureRequestTables(){
		if(null==request.getContent().getTables()){
			Tables tab=new Tables();
			request.getContent().setTables(tab);
		}
	}
	/**
	 * Unlike the structure helper, this does not create the Tables container. Every caller runs
	 * ensureResponseTables first.
	 */
	private void addResponseResultTable(ResultTable table){
		response.getContent().getTables().setResultTable(table);
	}
	private void addRequestResultTable(ResultTable table){
		request.getContent().getTables().setResultTable(table);
	}
	/**
	 * Finds or creates the named table, then wraps the map in a new Row. Each call adds one Row
	 * object, so three calls with the same name pass three rows to setRow.
	 */
	public void addResponseResultTableRowField(String resultName,HashMap<String, Field> map){
		if(null==resultName){
			resultName="";
		}
		ensureResponseTables();
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addResponseResultTable(rt);
		}		
		rt.getRows().setRow(createFieldsMapRow(map));
	}
	/**
	 * Request-side copy of the row add; it reads request.getContent() directly.
	 */
	public void addRequestResultTableRowField(String resultName,HashMap<String, Field> map){
		if(null==resultName){
			resultName="";
		}
		ensureRequestTables();
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addRequestResultTable(rt);
		}		
		rt.getRows().setRow(createFieldsMapRow(map));
	}
	/**
	 * Same as the map form, but the row is built from an array through createFieldArrayRow.
	 */
	public void addResponseResultTableRowField(String resultName,Field[] field){
		if(null==resultName){
			resultName="";
		}
		ensureResponseTables();
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addResponseResultTable(rt);
		}		
		rt.getRows().setRow(createFieldArrayRow(field));
	}
	public void addRequestResultTableRowField(String resultName,Field[] field){
		if(null==resultName){
			resultName="";
		}
		ensureRequestTables();
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addRequestResultTable(rt);
		}		
		rt.getRows().setRow(createFieldArrayRow(field));
	}
	/**
	 * Column definitions go to the table's Columns fields, not into a Row, so they do not change
	 * the row count reported by the RowNumber methods.
	 */
	public void addResponseResultTableColumnField(String resultName,HashMap<String, Field> map){
		if(null==resultName){
			resultName="";
		}
		ensureResponseTables();
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addResponseResultTable(rt);
		}			
		rt.getColumns().setFieldsMap(map);
	}
	public void addRequestResultTableColumnField(String resultName, HashMap<String, Field> map) {
		if(null==resultName){
			resultName="";
		}
		ensureRequestTables();
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addRequestResultTable(rt);
		}			
		rt.getColumns().setFieldsMap(map);
	}
	/**
	 * The array column overload also uses setField on Columns, the same call the single-field
	 * overload uses.
	 */
	public void addResponseResultTableColumnField(String resultName,Field field[]){
		if(null==resultName){
			resultName="";
		}
		ensureResponseTables();
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addResponseResultTable(rt);
		}			
		rt.getColumns().setField(field);
	}
	public void addRequestResultTableColumnField(String resultName, Field[] field) {
		if(null==resultName){
			resultName="";
		}
		ensureRequestTables();
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addRequestResultTable(rt);
		}			
		rt.getColumns().setField(field);
	}
	public void addResponseResultTableColumnField(String resultName,Field field){
		if(null==resultName){
			resultName="";
		}
		ensureResponseTables();
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addResponseResultTable(rt);
		}			
		rt.getColumns().setField(field);
	}
	public void addRequestResultTableColumnField(String resultName, Field field) {
		if(null==resultName){
			resultName="";
		}
		ensureRequestTables();
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			rt=new ResultTable();
			rt.setResultName(resultName);
			addRequestResultTable(rt);
		}			
		rt.getColumns().setField(field);
	}
	/**
	 * Always returns a new Row. Callers never share one Row between tables.
	 */
	private Row createFieldsMapRow(HashMap<String, Field> map){
		Row row=new Row();
		row.setFieldsMap(map);
		return row;
	}
	private Row createFieldArrayRow(Field[] field){
		Row row=new Row();
		row.setField(field);
		return row;
	}
	public Response getResponse(){
		return response;
	}
	public Request getRequest(){
		return request;
	}
	/**
	 * After this, the response field always points to the object stored in the record, whether it
	 * was found there or created here.
	 */
	private void bindResponse(TransRecord transRecord){
		if(null==transRecord.getResponse()){
			response=new Response();
			transRecord.setResponse(response);
		}
		response=transRecord.getResponse();
	}
	/**
	 * Same binding for the request. A record lacking one gets an empty Request with no header or
	 * content created.
	 */
	private void bindRequest(TransRecord transRecord){
		if(null==transRecord.getRequest()){
			request=new Request();
			transRecord.setRequest(request);
		}
		request=transRecord.getRequest();
	}
	/**
	 * Depends on the ResponseStatus the constructor ensured; only the Success level is created
	 * here.
	 */
	private void ensureSuccess(){
		if(null==response.getResponseStatus().getSuccess()){
			Success s=new Success();
			response.getResponseStatus().setSuccess(s);
		}
	}
	private void ensureErrors(){
		if(null==response.getResponseStatus().getErrors()){
			Errors e=new Errors();
			response.getResponseStatus().setErrors(e);
		}
	}
	/**
	 * Success and Errors each hold their own named structures. The same resultName under Success
	 * and under Errors gives two separate ResultStructure objects.
	 */
	public void addSuccessResultStructureField(String resultName,HashMap<String, Field> map){
		ensureSuccess();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getSuccess().setResultStructure(rs);
		}
		rs.getFields().setFieldsMap(map);
	}
	/**
	 * Error fields follow the same find-or-create path as success fields, under the Errors
	 * container.
	 */
	public void addErrorsResultStructureField(String resultName,HashMap<String, Field> map){
		ensureErrors();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getErrors().setResultStructure(rs);
		}
		rs.getFields().setFieldsMap(map);
	}
	/**
	 * Array overload of the success add; the container and name handling match the map version.
	 */
	public void addSuccessResultStructureField(String resultName,Field[] field){
		ensureSuccess();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getSuccess().setResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	public void addErrorsResultStructureField(String resultName,Field[] field){
		ensureErrors();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getErrors().setResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	/**
	 * Single-field success add. A missing Success is created before the name is looked at, so even
	 * a call with null creates it.
	 */
	public void addSuccessResultStructureField(String resultName,Field field){
		ensureSuccess();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getSuccess().setResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	public void addErrorsResultStructureField(String resultName,Field field){
		ensureErrors();
		if(null==resultName){
			resultName="";
		}
		ResultStructure rs=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==rs){
			rs=new ResultStructure();
			rs.setResultName(resultName);
			response.getResponseStatus().getErrors().setResultStructure(rs);
		}
		rs.getFields().setField(field);
	}
	//Field中嵌套结构
	public void addFieldResultStructure(Field field,String resultName,HashMap<String, Field> fieldmap){
		// A null field is replaced by a local new Field. Nothing is returned, so that object stays
		// inside this call.
		if(null==field){
			field=new Field();
		}
		NestElement nestElement=field.getNestElement();
		if(null==field.getNestElement()){
			field.setNestedFlag(NESTEDFLAG_STRUCTURE);
			nestElement=new NestElement();
			field.setNestElement(nestElement);
		}
		if(null==nestElement.getResultStructure()){
			nestElement.setResultStructure(new ResultStructure());
		}
		if(null!=nestElement.getResultTable()){
			field.setNestedFlag(NESTEDFLAG_ST_TA);
		}
		// resultName is stored as given, null included. Unlike the top-level adds, there is no
		// empty-string substitution.
		field.getNestElement().getResultStructure().setResultName(resultName);
		field.getNestElement().getResultStructure().getFields().setFieldsMap(fieldmap);
	}
	/**
	 * Array form of the nested structure add, with the same flag rules.
	 */
	public void addFieldResultStructure(Field field,String resultName,Field[] fields){
		if(null==field){
			field=new Field();
		}
		NestElement nestElement=field.getNestElement();
		if(null==field.getNestElement()){
			field.setNestedFlag(NESTEDFLAG_STRUCTURE);
			nestElement=new NestElement();
			field.setNestElement(nestElement);
		}
		if(null==nestElement.getResultStructure()){
			nestElement.setResultStructure(new ResultStructure());
		}
		if(null!=nestElement.getResultTable()){
			field.setNestedFlag(NESTEDFLAG_ST_TA);
		}
		field.getNestElement().getResultStructure().setResultName(resultName);
		field.getNestElement().getResultStructure().getFields().setField(fields);
	}
	/**
	 * Single nested field form. A repeat call overwrites the result name of the existing nested
	 * structure.
	 */
	public void addFieldResultStructure(Field field,String resultName,Field nestedField){
		if(null==field){
			field=new Field();
		}
		NestElement nestElement=field.getNestElement();
		if(null==field.getNestElement()){
			field.setNestedFlag(NESTEDFLAG_STRUCTURE);
			nestElement=new NestElement();
			field.setNestElement(nestElement);
		}
		if(null==nestElement.getResultStructure()){
			nestElement.setResultStructure(new ResultStructure());
		}
		if(null!=nestElement.getResultTable()){
			field.setNestedFlag(NESTEDFLAG_ST_TA);
		}
		field.getNestElement().getResultStructure().setResultName(resultName);
		field.getNestElement().getResultStructure().getFields().setField(nestedField);
	}
	//Field中嵌套表格
	public void addFieldResultTable(Field field,String resultName,HashMap<String, Field> fieldmap){
		if(null==field){
			field=new Field();
		}
		NestElement nestElement=field.getNestElement();
		if(null==field.getNestElement()){
			field.setNestedFlag(NESTEDFLAG_TABLE);
			nestElement=new NestElement();
			field.setNestElement(nestElement);
		}
		if(null==nestElement.getResultTable()){
			nestElement.setResultTable(new ResultTable());
		}
		if(null!=nestElement.getResultStructure()){
			field.setNestedFlag(NESTEDFLAG_ST_TA);
		}
		field.getNestElement().getResultTable().setResultName(resultName);
		field.getNestElement().getResultTable().getRows().setRow(createFieldsMapRow(fieldmap));
	}
	/**
	 * Array form of the nested table add; the row comes from createFieldArrayRow.
	 */
	public void addFieldResultTable(Field field,String resultName,Field[] fieldarray){
		if(null==field){
			field=new Field();
		}
		NestElement nestElement=field.getNestElement();
		if(null==field.getNestElement()){
			field.setNestedFlag(NESTEDFLAG_TABLE);
			nestElement=new NestElement();
			field.setNestElement(nestElement);
		}
		if(null==nestElement.getResultTable()){
			nestElement.setResultTable(new ResultTable());
		}
		if(null!=nestElement.getResultStructure()){
			field.setNestedFlag(NESTEDFLAG_ST_TA);
		}
		field.getNestElement().getResultTable().setResultName(resultName);
		field.getNestElement().getResultTable().getRows().setRow(createFieldArrayRow(fieldarray));
	}
	public Header getRequestHead(){
		return request.getHeader();
	}
	/**
	 * Returns null when the request content has no ResultParameter.
	 */
	public ResultParameter getRequestResultParameter(){
		if(null==request.getContent().getResultParameter()){
			return null;
		}
		return request.getContent().getResultParameter();
	}
	public ResultParameter getResponseResultParameter(){
		if(null==response.getContent().getResultParameter()){
			return null;
		}
		return response.getContent().getResultParameter();
	}
	/**
	 * Null means no parameter block. It does not mean an empty map.
	 */
	public HashMap<String, Field> getRequestResultParameterFieldsMap(){
		if(null==request.getContent().getResultParameter()){
			return null;
		}
		return request.getContent().getResultParameter().getFields().getFieldsMap();
	}
	public HashMap<String, Field> getResponseResultParameterFieldsMap(){
		if(null==response.getContent().getResultParameter()){
			return null;
		}
		return response.getContent().getResultParameter().getFields().getFieldsMap();
	}
	/**
	 * The name is looked up in the parameter's field map. An absent name gives whatever the map
	 * returns for a missing key.
	 */
	public Field getRequestResultParameterField(String name){
		if(null==request.getContent().getResultParameter()){
			return null;
		}
		return (Field)request.getContent().getResultParameter().getFields().getFieldsMap().get(name);
	}
	public Field getResponseResultParameterField(String name){
		if(null==response.getContent().getResultParameter()){
			return null;
		}
		return (Field)response.getContent().getResultParameter().getFields().getFieldsMap().get(name);		
	}
	/**
	 * No null-to-empty mapping happens here, so a structure added with a null name is stored under
	 * the empty string and must be read with that value.
	 */
	public ResultStructure getRequestStructures(String resultName){
		if(null==request.getContent().getStructures()){
			return null;
		}
		return request.getContent().getStructures().getResultStructure(resultName);
	}
	public ResultStructure getResponseStructures(String resultName){
		if(null==response.getContent().getStructures()){
			return null;
		}
		return response.getContent().getStructures().getResultStructure(resultName);
	}
	/**
	 * Two levels can be missing, the Structures container or the named structure; either gives
	 * null.
	 */
	public HashMap<String, Field> getRequestResultStructureFieldMap(String resultName){
		if(null==request.getContent().getStructures()){
			return null;
		}
		ResultStructure rs=request.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			return null;
		}
		return rs.getFields().getFieldsMap();
	}
	public HashMap<String, Field> getResponseResultStructureFieldMap(String resultName){
		if(null==response.getContent().getStructures()){
			return null;
		}
		ResultStructure rs=response.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			return null;
		}
		return rs.getFields().getFieldsMap();		
	}
	/**
	 * Walks content, then Structures, then the named structure, then that structure's field map
	 * keyed by fieldid.
	 */
	public Field getRequestResultStructureField(String resultName,String fieldid){
		if(null==request.getContent().getStructures()){
			return null;
		}
		ResultStructure rs=request.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			return null;
		}
		return (Field)rs.getFields().getFieldsMap().get(fieldid);
	}
	public Field getResponseResultStructureField(String resultName,String fieldid){
		if(null==response.getContent().getStructures()){
			return null;
		}
		ResultStructure rs=response.getContent().getStructures().getResultStructure(resultName);
		if(null==rs){
			return null;
		}
		return (Field)rs.getFields().getFieldsMap().get(fieldid);		
	}
	/**
	 * Returns the table object itself, so changes to it write straight into the request.
	 */
	public ResultTable getRequestResultTable(String resultName){
		if(null==request.getContent().getTables()){
			return null;
		}
		return request.getContent().getTables().getResultTable(resultName);
	}
	public ResultTable getResponseResultTable(String resultName){
		if(null==response.getContent().getTables()){
			return null;
		}
		return response.getContent().getTables().getResultTable(resultName);
	}
	/**
	 * A row index at or past the row array length returns null instead of reaching getRow(row).
	 */
	public HashMap<String, Field> getRequestResultTableFieldMap(String resultName,int row){
		if(null==request.getContent().getTables()){
			return null;
		}
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		if(row>=rt.getRows().getRow().length){
			return null;
		}
		return rt.getRows().getRow(row).getFieldsMap();
	}
	/**
	 * Reads the Columns fields, not any row.
	 */
	public HashMap<String, Field> getRequestResultTableColumnFieldMap(String resultName){
		if(null==request.getContent().getTables()){
			return null;
		}
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		return rt.getColumns().getFieldsMap();
	}
	public HashMap<String, Field> getResponseResultTableColumnFieldMap(String resultName){
		if(null==response.getContent().getTables()){
			return null;
		}
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		return rt.getColumns().getFieldsMap();
	}
	/**
	 * Response-side row map lookup with the same upper-bound check on row.
	 */
	public HashMap<String, Field> getResponseResultTableFieldMap(String resultName,int row){
		if(null==response.getContent().getTables()){
			return null;
		}
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		if(row>=rt.getRows().getRow().length){
			return null;
		}
		return rt.getRows().getRow(row).getFieldsMap();
	}
	/**
	 * Combines the table lookup, the row bound check and the fieldid lookup in that row's field
	 * map.
	 */
	public Field getRequestResultTableField(String resultName,int row,String fieldid){
		if(null==request.getContent().getTables()){
			return null;
		}
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		if(row>=rt.getRows().getRow().length){
			return null;
		}
		return (Field)rt.getRows().getRow(row).getFieldsMap().get(fieldid);
	}
	/**
	 * The declared RowsNumber string is parsed when present; an unparseable value is printed and
	 * treated as 0. The result always equals the row array length. With RowsNumber "5" and 3 rows,
	 * row is 5, so the else branch returns 3. With "3" and 3 rows, row itself is returned.
	 */
	public int getRequestResultTableRowNumber(String resultName){
		if(null==request.getContent().getTables()){
			return 0;
		}
		ResultTable rt=request.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return 0;
		}
		int row=0;
		if(null!=rt.getRowsNumber()){
			try{
				row=Integer.parseInt(rt.getRowsNumber());
			}
			catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		if(row==rt.getRows().getRow().length){
			return row; 
		}else{
			return rt.getRows().getRow().length;
		}
	}
	/**
	 * Response copy of the row count. A missing Tables or a missing named table gives 0, not null.
	 */
	public int getResponseResultTableRowNumber(String resultName){
		if(null==response.getContent().getTables()){
			return 0;
		}
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return 0;
		}
		int row=0;
		if(null!=rt.getRowsNumber()){
			try{
				row=Integer.parseInt(rt.getRowsNumber());
			}
			catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		if(row==rt.getRows().getRow().length){
			return row; 
		}else{
			return rt.getRows().getRow().length;
		}
	}
	/**
	 * Response-side field lookup. A missing table, an out-of-range row or a missing fieldid all
	 * end without an exception for a non-negative row.
	 */
	public Field getResponseResultTableField(String resultName,int row,String fieldid){
		if(null==response.getContent().getTables()){
			return null;
		}
		ResultTable rt=response.getContent().getTables().getResultTable(resultName);
		if(null==rt){
			return null;
		}
		if(row>=rt.getRows().getRow().length){
			return null;
		}
		return (Field)rt.getRows().getRow(row).getFieldsMap().get(fieldid);
	}
	/**
	 * Reads from the Success container, which exists only after an addSuccess call or in a
	 * response that came with one.
	 */
	public Field getSuccessStructureField(String resultName,String fieldid){
		if(null==response.getResponseStatus().getSuccess()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return (Field)successRS.getFields().getFieldsMap().get(fieldid);		
	}
	/**
	 * Returns the structure's fields as an array instead of by id.
	 */
	public Field[] getSuccessStructureField(String resultName){
		if(null==response.getResponseStatus().getSuccess()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return (Field[])successRS.getFields().getField();		
	}
	public HashMap<String, Field> getSuccessStructureFieldMap(String resultName){
		if(null==response.getResponseStatus().getSuccess()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getSuccess().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return successRS.getFields().getFieldsMap();				
	}
	/**
	 * Same walk as the success lookup, but through the Errors container.
	 */
	public Field getErrorsStructureField(String resultName,String fieldid){
		if(null==response.getResponseStatus().getErrors()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return (Field)successRS.getFields().getFieldsMap().get(fieldid);		
	}
	/**
	 * Array of the named error structure's fields, or null when the container or name is absent.
	 */
	public Field[] getErrorsStructureField(String resultName){
		if(null==response.getResponseStatus().getErrors()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return (Field[])successRS.getFields().getField();		
	}
	public HashMap<String, Field> getErrorsStructureFieldMap(String resultName){
		if(null==response.getResponseStatus().getErrors()){
			return null;
		}
		ResultStructure successRS=response.getResponseStatus().getErrors().getResultStructure(resultName);
		if(null==successRS){
			return null;
		}
		return successRS.getFields().getFieldsMap();				
	}
	/**
	 * The dictionary lives in the request header. Either a missing Dictionary or a missing
	 * RequestDict gives null.
	 */
	public Vector getRequestDictionaryRequestDictField(){
		if(null==request.getHeader().getDictionary()){
			return null;
		}
		if(null==request.getHeader().getDictionary().getRequestDict()){
			return null;
		}
		return request.getHeader().getDictionary().getRequestDict().getDictFields();
	}
	
	/**
	 * Same walk for the ResponseDict part of the request header's dictionary.
	 */
	public Vector getRequestDictionaryResponseDictField(){
		if(null==request.getHeader().getDictionary()){
			return null;
		}	
		if(null==request.getHeader().getDictionary().getResponseDict()){
			return null;
		}		
		return request.getHeader().getDictionary().getResponseDict().getDictFields();
	}
	
	/**
	 * Copies the request header's RequestDict entries into the response header, creating the
	 * response Dictionary and DictFields when missing. Nothing happens when the request has no
	 * such entries.
	 */
	private void copyRequestDictionary(){
		if(null==request.getHeader().getDictionary()){
			return;
		}	
		if(null==request.getHeader().getDictionary().getRequestDict()){
			return;
		}	
		if(null==response.getHeader().getDictionary()){
			response.getHeader().setDictionary(new Dictionary());
		}
		if(null==response.getHeader().getDictionary().getRequestDict()){
			response.getHeader().getDictionary().setRequestDict(new DictFields());
		}
		// The value from getDictField is handed to setDictField as is; whether it is copied is up
		// to those model methods.
		response.getHeader().getDictionary().getRequestDict().setDictField(request.getHeader().getDictionary().getRequestDict().getDictField());
	}
	
	/**
	 * Same copy for the ResponseDict part.
	 */
	private void copyResponseDictionary(){
		if(null==request.getHeader().getDictionary()){
			return;
		}	
		if(null==request.getHeader().getDictionary().getResponseDict()){
			return;
		}	
		if(null==response.getHeader().getDictionary()){
			response.getHeader().setDictionary(new Dictionary());
		}
		if(null==response.getHeader().getDictionary().getResponseDict()){
			response.getHeader().getDictionary().setResponseDict(new DictFields());
		}
		response.getHeader().getDictionary().getResponseDict().setDictField(request.getHeader().getDictionary().getResponseDict().getDictField());		
	}
	/**
	 * Calling this getter writes to the response header first, so the returned value reflects the
	 * request dictionary at the time of the call. Null comes back only when neither side has a
	 * RequestDict.
	 */
	public Vector getResponseDictionaryRequestDictField(){
		this.copyRequestDictionary();
		if(null!=response.getHeader().getDictionary()){
			if(null!=response.getHeader().getDictionary().getRequestDict()){
				return response.getHeader().getDictionary().getRequestDict().getDictFields();
			}
		}		
		return null;
	}
	/**
	 * Also copies into the response before reading, and returns null only if neither header holds
	 * a ResponseDict.
	 */
	public Vector getResponseDictionaryResponseDictField(){
		this.copyResponseDictionary();
		if(null!=response.getHeader().getDictionary()){
			if(null!=response.getHeader().getDictionary().getResponseDict()){
				return response.getHeader().getDictionary().getResponseDict().getDictFields();
			}
		}		
		return null;
	}
}
