/*
 * Holds one diagnostic record (domain, type, id, number, name, desc) plus a list of nested
 * records, and converts them into the transfer content model. transRetCodeToResultStructure packs
 * this record's own values into a ResultStructure. transTechDetailsToResultTable turns the nested
 * list into a six-column ResultTable with one Row per entry. Both send each value through an
 * overloaded setTransField, and the two overloads treat null values differently.
 */
package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultTable;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Row;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Rows;

import java.util.List;

/**
 * 技术框架诊断记录
 */
public class RetCodeObj implements IRetCodeObj{
	
	/**
	 * Domain of the record; the first of the six values copied into the structure and into each
	 * table row.
	 */
	private String domain;
	
	// 诊断记录类型
		private String type;
	
	// 错误诊断记录ID号
	private String  id ;
	
	// 错误编码
	private String  number ;
	
	// 结果消息名称
	private String name;
	
	// 结果消息文本 错误信息
	private String  desc;
	
	// 同步调用产生的技术参数
	private List  techDetails;


	
	

	public String getDomain() {
		return domain;
	}


	public void setDomain(String domain) {
		this.domain = domain;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getNumber() {
		return number;
	}


	public void setNumber(String number) {
		this.number = number;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public List getTechDetails() {
		return techDetails;
	}


	public void setTechDetails(List techDetails) {
		this.techDetails = techDetails;
	}

	/**
	 * Builds a structure named retCodeObjStructure from this record's own values only, leaving
	 * techDetails out. For example, with only id and desc set, it holds just those two fields.
	 */
	public ResultStructure transRetCodeToResultStructure(){
		
		ResultStructure resultStructure = new ResultStructure();
		resultStructure.setResultName("retCodeObjStructure");
		
		Fields fields = new Fields();
		 setTransField("domain", domain, fields);
		 setTransField("type", type, fields);
		 setTransField("id", id, fields);
		 setTransField("number", number, fields);
		 setTransField("name", name, fields);
	     setTransField("desc", desc, fields);
	     
	     resultStructure.setFields(fields);
	    
		return resultStructure;
		
	}
	
	
	/**
	 * Returns null when techDetails is null or empty, so callers must check for null before using
	 * the table.
	 */
	public ResultTable transTechDetailsToResultTable(){
		if (techDetails!=null&& techDetails.size()>0) {
			ResultTable table = new  ResultTable();
			table.setResultName("techDetailsTable");
			// The row count is sent as text, so three entries give "3". The column count is fixed
			// at "6" to match the six column names declared below, in the same order as each row's
			// cells.
			table.setRowsNumber(techDetails.size()+"");
			table.setColumnsNumber("6");
			Fields fields =new Fields();
			
			Field field =new Field();
			 field.setFieldName("domain");
			 fields.setField(field);
			 field = new Field();
			 field.setFieldName("type");
			 fields.setField(field);
			 field = new Field();
			 field.setFieldName("id");
			 fields.setField(field);
			 field = new Field();
			 field.setFieldName("number");
			 fields.setField(field);
			 field = new Field();
			 field.setFieldName("name");
			 fields.setField(field);
			 field = new Field();
			 field.setFieldName("desc");
			 fields.setField(field);  
			 table.setColumns(fields);
			
			 Rows rows = new Rows();
			for (int i = 0; i < techDetails.size(); i++) {
				Row row = new Row();
				// Every element must be a RetCodeObj or this cast throws ClassCastException; an
				// element's own techDetails are not expanded.
				RetCodeObj retCodeObj = (RetCodeObj)this.techDetails.get(i);
				 setTransField("domain", retCodeObj.getDomain(), row);
				 setTransField("type", retCodeObj.getType(), row);
				 setTransField("id", retCodeObj.getId(), row);
				 setTransField("number", retCodeObj.getNumber(), row);
				 setTransField("name", retCodeObj.getName(), row);
			     setTransField("desc", retCodeObj.getDesc(), row);
			     rows.setRow(row);
			}
			table.setRows(rows);
			return table;
		}
		
		return null;
		
		
	}

	
	/**
	 * A null name or value becomes an empty string, so the cell is still added and every row keeps
	 * the same six positions as the column header.
	 */
	public void setTransField(String fieldName, String fieldValue, Row row){
		
		Field field = new Field();
		
		if(null == fieldName){
			fieldName = "";
		}
		
		if(null == fieldValue){
			fieldValue = "";
		}
		
		field.setFieldName(fieldName);
		field.setFieldRealityValue(fieldValue);
		row.setField(field);
	}
	
	public void setTransField(String fieldName, String fieldValue, Fields fields){
		
		Field field = new Field();
		if(null == fieldName){
			fieldName = "";
		}
		
		// A null value drops the field instead of blanking it, so the structure lists only fields
		// that have a value.
		if(null == fieldValue){
			return;
		}
		field.setFieldName(fieldName);
		field.setFieldRealityValue(fieldValue);
		fields.setField(field);
	}
}
