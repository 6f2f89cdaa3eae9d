/*
 * Converts between XML text and Java beans for the transfer layer. fromXML wraps incoming text in
 * a Transrecord root and hands it to TransrecordFactory. AddtoXML first builds response XML by
 * hand through ManualAssembleResponse, and if that throws it falls back to convertToString, which
 * writes with JOX against response.dtd. The DTD is parsed once and cached in a static field shared
 * by convertToString and singeToXML. When the Response header's table merge flag is "1",
 * ChangeTable rewrites the tables in place before output.
 */
package com.garnofen.framework.base.cnc.transfer.reqres;

import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.Response;
import com.garnofen.framework.base.cnc.transfer.util.TransrecordFactory;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDParser;
import com.wutka.jox.JOXBeanOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

/*  
 * javaBean和XML格式数据映射


 * @ClassName: BeanXMLMapping
 * @Description: javaBean与XML格式数据类型转换的工具类
 */

public class BeanXMLMapping {
    
	/**
	 * 
	 * Logger<br>
	 * 表述:  logger
	 */
	private static Logger logger = Logger.getLogger(BeanXMLMapping.class.getCanonicalName());
    
	/**
	 * 
	 * DTD<br>
	 * 表述:  dtd
	 */
	private static DTD dtd;

	/**
	 * 方法说明: 将xml转换为Java对象<br>
	 * Object: clazz <br>
	 */
	public static Object fromXML(String xml, Class clazz) {
		// A null xml is replaced by "", so the result is an empty Transrecord document; a null
		// clazz is still passed on as null.
		if (null == xml || null == clazz) {
			xml = "";
			logger.info("传入xml对象或className对象为空!");
		}
		// Text that already starts with a Request element under the exact UTF-8 declaration is
		// left untouched. Any other text loses its declaration and has its body wrapped, e.g.
		// <?xml version="1.0"?><A/> becomes <?xml version="1.0"
		// encoding="UTF-8"?><Transrecord><A/></Transrecord>.
		if (xml.startsWith("<?xml version=")) {
			if(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request>")){
				//不做处理
			}else {
				xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"<Transrecord>"+xml.substring(xml.indexOf("?>") + 2,xml.length())+"</Transrecord>";
			}
		} else {
			xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"<Transrecord>"+xml+"</Transrecord>";
		}
		Object object = null;

		try {
			// A failed conversion is only logged, and the method then returns null.
			object = TransrecordFactory.changeTransrecord(xml, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("转换报文出错"+xml);
		}
		return object;
	}


	/**
	 * 方法说明: 
	 * param: String 在xml父节点的节点的名称;<br>
	 * param: Object 响应对象;<br>
	 * return: String<br>
	 */
	public static String AddtoXML(String rootName, Object object) {
		logger.info("================================BeanXmlMapping.AddtoXML()方法=============================");

            try {
    			if (null == rootName || null == object) {
    				rootName = "";
    				logger.info("传入xml对象或className对象为空!");
    			}
    			//判断是否合并表格
    			if(rootName.equals("Response") && "1".equals(((Response)(object)).getHeader().getStrTableMergeFlag())){
    				ChangeTable.singeTOTable(rootName, object);
    			}
                // The object is cast to Response whatever the root name, so a non-Response object
                // throws here and is handled by the catch below.
                String returnStr = ManualAssembleResponse.trResponse2String((Response)object);
                String returnResponse="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +returnStr;
                logger.info("=============="+returnResponse);
                return returnResponse;
            } catch (Exception e) {
                    logger.info("rootName->"+rootName+"\n"+e.getCause());
                    // The fallback writes the same object through the DTD-driven JOX writer.
                    return convertToString(rootName, object);
            }
	}

	/**
	 * 方法说明: 转换xml对象为String<br>
	 * param: Object 响应对象;<br>
	 * return: String<br>
	 */
	public static String convertToString(String rootName, Object object) {
		ByteArrayOutputStream os = null;
		JOXBeanOutputStream bos = null;
		try {
			DTD dtd = loadDtd();
			os = new ByteArrayOutputStream();
			bos = new JOXBeanOutputStream(dtd, os, "UTF-8");

			//判断是否合并表格
			if(rootName.equals("Response") && "1".equals(((Response)(object)).getHeader().getStrTableMergeFlag())){
				singeToXML(rootName, object);
			}
			bos.writeObject(rootName, object);
			// Any failure, including a DTD that could not be loaded, makes the method return null.
			return os.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (Exception e1) {

				}
			}
			if (null != bos) {
				try {
					bos.close();
				} catch (Exception e2) {

				}
			}
		}
	}

	/**
	 * 方法说明: (javabean转xml) <br>
	 * param: Object 响应对象;<br>
	 * return: String<br>
	 */
	public static String toXML(Object object) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Writes without a DTD, and the root element is named after the object's simple class
		// name.
		JOXBeanOutputStream bos = new JOXBeanOutputStream(os);
		try {
			bos.writeObject(simpleClassName(object), object);
			return os.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				os.close();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 方法说明: 获取javabean的简单类名<br>
	 * param: Object 响应对象;<br>
	 * return: String<br>
	 */
	private static String simpleClassName(Object object) {
		String fullClassName = object.getClass().getName();
		String tmpName = fullClassName.substring(fullClassName
				.lastIndexOf(".") + 1, fullClassName.length());
		// The result is just the part after the last dot, e.g. a.b.Foo gives Foo; the two
		// substrings rejoin it unchanged.
		return tmpName.substring(0, 1) + tmpName.substring(1);
	}

	/**
	 * 方法说明: 加载DTD文件<br>
	 * return: DTD<br>
	 */
	private static DTD loadDtd() {
		// The cached DTD stays null whenever reading or parsing fails, so each later call tries
		// again.
		if (null == dtd) {
			FileReader dtdFile = null;
			try {
				// If the file cannot be opened, dtdFile stays null and is still passed to the
				// parser, whose failure is caught below.
				String dtdPath=GetAppPath.getWebClassRealPath("response.dtd");
				try {
					dtdFile = new FileReader(dtdPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DTDParser parser = new DTDParser(dtdFile);
				dtd = parser.parse();
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (null != dtdFile) {
					try {
						dtdFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return dtd;
	}
	
	
	public static String singeToXML(String rootName, Object object) {
		if(null == rootName || null == object) {
			rootName = "";
			logger.info("传入xml对象或className对象为空!");
		}

		// Merges the tables of a Response object in place before writing; for any other root name,
		// singeTOTable does nothing.
		ChangeTable.singeTOTable(rootName, object);
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
		JOXBeanOutputStream bos = null;
		try {
			DTD dtd = loadDtd();
			bos = new JOXBeanOutputStream(dtd, os, "UTF-8");
			bos.writeObject(rootName, object);
			return os.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (Exception e1) {

				}
			}
			if (null != bos) {
				try {
					bos.close();
				} catch (Exception e2) {

				}
			}
		}
	}
	public static void main(String[] args) {
		AddtoXML("Request", new TransRecord().getRequest());
	}
	
}
