/*
 * Static helpers for adapters: they format SAP JCo DATE and TIME fields as text, rewrite decimal
 * strings so a leading zero appears, and pretty-print XML with dom4j. Parse and write failures are
 * printed. The method then returns an empty string or null in place of an exception.
 */
package com.garnofen.framework.mibs.adapter.util;

import com.sap.conn.jco.JCoField;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.NumberFormatter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 *@classification Adapter公共工具类，包含一些平台部分方法
 *
 */
public class AdapterCommonUtil {

	/**
	 * getFormatDate：获取SAP返回的DATE类型日期值 <br/>
	 *
	 * @param field
	 * @return String
	 */
	public static String getFormatDate(JCoField field) {
		String time = "";

		// A field of another type, or a null date, gives an empty string.
		if (field.getTypeAsString().equals("DATE")) {
			Date date = field.getDate();
			if (date != null) {

				SimpleDateFormat simpleDateformat = new SimpleDateFormat(
						"yyyyMMdd");
				time = simpleDateformat.format(date);
			}
		}
		return time;
	}

	/**
	 * getFormatTime：获取SAP返回的TIME类型的时间值 <br/>
	 *
	 * @param field
	 * @return String
	 */
	public static String getFormatTime(JCoField field) {
		String time = "";
		String str_template = "HH:mm:ss";
		if ("TIME".equals(field.getTypeAsString())) {
			Date jcoDate = field.getTime();
			if (jcoDate != null) {
				// 24-hour pattern, so 2:05:09 PM becomes "14:05:09".
				SimpleDateFormat df = new SimpleDateFormat(str_template);
				time = df.format(jcoDate);
			}
		}
		return time;
	}

	/**
	 * getBCDValue：对+.10进行格式化，输出+0.10 <br/>
	 *
	 * @param sourceData
	 *            - 需要转换的数据(如:-. 10)
	 * @return sTargetStr - 转换后的数据(如：-0.10)
	 */
	public static String getBCDValue(String sourceData) {
		String sTargetStr = "";
		try {
			BigDecimal bigdata = new BigDecimal(sourceData);
			// The pattern keeps exactly as many decimals as the input has. "-.10" has scale 2,
			// builds "#0.00" and prints "-0.10", while "5" has scale 0, builds "#" and prints "5".
			int iShow = bigdata.scale();
			StringBuffer sBuf_R = new StringBuffer();
			if (0 == iShow) {
				sBuf_R.append("#");
			} else {
				sBuf_R.append("#0.");
				for (int i = 0; i < iShow; i++) {
					sBuf_R.append("0");
				}
			}
			DecimalFormat df = new DecimalFormat(sBuf_R.toString());
			NumberFormatter formatter = new NumberFormatter(df);
			sTargetStr = formatter.getFormat().format(bigdata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sTargetStr;
	}

	/**
	 * @Desc formatDocument：格式化xml流
	 * @return
	 */
	public static String formatDocument(String xmlcontext) {
		Document document = null;
		try {
			// Unparseable XML gives null, which the overload below also returns for a null
			// document.
			document = DocumentHelper.parseText(xmlcontext);
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
		return formatDocument(document);
	}

	/**
	 * @Desc formatDocument：格式化xml流
	 * @param document
	 * @return
	 */
	public static String formatDocument(Document document) {
		if (null == document) {
			return null;
		}

		String reqString = "";

		StringWriter stringWriter = new StringWriter();

		/*
		 * OutputFormat definition is required.
		 */
		OutputFormat format = OutputFormat.createPrettyPrint();

		// Encoding Setting
		String encoding = document.getXMLEncoding();
		// The output declaration keeps the encoding that the source document declared.
		format.setEncoding(encoding);
		XMLWriter xmlWriter = new XMLWriter(stringWriter, format);
		try {
			xmlWriter.write(document);

			// The text is taken only after a full write, so a failed write returns an empty
			// string.
			reqString = stringWriter.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlWriter != null) {
				try {
					xmlWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (stringWriter != null) {
				try {
					stringWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return reqString;
	}

}
