/*
 * Holds table rows in a Vector in the order they were added; each setter appends, and none
 * replaces or removes a row.
 */
package com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel;

import java.io.Serializable;
import java.util.Vector;

/**   
* ClassName:Rows <br/> 
* Function: 行列表. <br/> 
*/
public class Rows implements Serializable ,Cloneable {

	private Vector<Row> rowList = new Vector<Row>();

	/* (non-Javadoc) 
	 * @see java.lang.Object#clone() 
	 * 功能：实现对象浅致复制
	 */ 
	@SuppressWarnings("unchecked")
	@Override 
	protected Object clone() throws CloneNotSupportedException { 

		Rows result =(Rows) super.clone(); 
		// The copy has its own Vector but the same Row objects.
		result.rowList =rowList==null?null:(Vector<Row>)(this.rowList.clone()); 
		return result; 
	}

	public Row[] getRow() {

		// Builds a new array on each call, zero-length when there are no rows.
		Row[] rows = new Row[rowList.size()];
		if(rowList.size() > 0){
			rowList.copyInto(rows);
		}
		return rows;
	}

	public void setRow(Row[] rows) {

		if(null != rows){
			for (Row r:rows) {		
				rowList.addElement(r);
			}
		}
	}

	public Row getRow(int rowIndex) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below zero or at or
		// beyond the row count.
		return (Row) rowList.elementAt(rowIndex);
	}

	public void setRow(Vector<Row> rows){

		if(null != rows){
			for (Row r:rows) {				
				rowList.addElement(r);
			}
		}
	}
	
	public void setRow(Row rows){

		if(null != rows){
			rowList.addElement(rows);
		}
	}

	public Vector getRowVector() {
		
		// Returns the list itself, so changes made through it alter this object.
		return rowList;
	}

}
