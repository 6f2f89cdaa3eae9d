package com.garnofen.xbankmibs.adapter.fund;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CreateTransrecord {
	private static Logger logger = Logger.getLogger(CreateTransrecord.class.getCanonicalName());

	public TransRecord getTransrecord(String str) {
		TransRecord transrecord = new TransRecord();
		TransRecordHandle transrecordHandle = new TransRecordHandle(transrecord);
		String transcode = "";
		HashMap field = new HashMap();

		String text = "";

		try {
			text = readFile(str);
			// readFile ends every line with CR LF, so this split yields the file's lines whatever
			// line endings the file had.
			String[] list = text.split("\r\n");
			for (int i = 0; i < list.length; i++) {
				String[] temp = list[i].split("=");
				if (i < 11) {
					if (i == 0) {
						// A header line without '=' has no temp[1], so the exception lands in the
						// generic handler and no fields are added. A null path reads as one empty
						// line and ends here the same way.
						transrecordHandle.getRequestHead().setServiceCode(temp[1]);
						transcode = temp[1];
					} else if (i == 2) {
						transrecordHandle.getRequestHead().getSecurity()
								.setOrganization(temp[1]);
					} else if (i == 6) {
						transrecordHandle.getRequestHead().getSecurity()
								.setOperater(temp[1]);
					}
					continue;
				}

				// Example: "NAME=Tom" gives NAME/Tom. "NAME=" splits to one part, since trailing
				// empties are dropped, and gives NAME with an empty value; "a=b=c" also gives an
				// empty value, under key a. Blank lines are skipped, and a repeated name keeps its
				// last value.
				if (null != temp && 2 == temp.length) {
					field.put(temp[0], createField(temp[0], temp[1]));
				} else if (null != temp && null != temp[0]
						&& !"".endsWith(temp[0])) {
					field.put(temp[0], createField(temp[0], ""));
				}
			}
			transrecordHandle.addRequestResultStructureField(transcode + "res",
					field);
		} catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transrecord;
	}

	private String readFile(String str) throws IOException {
		StringBuffer buffer = new StringBuffer();
		if (null == str) {
			return "";
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(str));
			String text = null;
			for (text = reader.readLine(); text != null; text = reader
					.readLine()) {
				buffer.append(text + "\r\n");
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	private Field createField(String name, String value) {
		if(null == name){
			name = "";
		}
		if(null == value){
			value = "";
		}
		Field field = new Field();
		field.setFieldName(name);
		field.setFieldRealityValue(value);
		return field;
	}
}
