package com.garnofen.framework.base.cnc.transfer.mapping.config;

import com.garnofen.framework.base.cnc.transfer.mapping.ServiceBean;

/**
 * Function: 读取Mapping文件的接口定义
 */
public interface DataFactoryInterface {

	/**
	 * Function: 根据keyName取TestCase(返回ServiceBean对象)<br>
	 * 
	 * @param keyName 指定名称
	 * @return ServiceBean ServiceBean对象
	 */
	public ServiceBean getTestCase(String keyName);

	/**
	 * Function: 通过指定文件方式取ServiceBean<br>
	 * 
	 * @return ServiceBean
	 */
	public ServiceBean getTestCase();

	/**
	 * Function: 取所有TestCase(返回配置xml字符串流)<br>
	 * 
	 * @param keyName 指定名称
	 * @return String
	 */
	public String getTestCaseXMLStream(String keyName);

	/**
	 * Function: 取Request的xml数据流<br>
	 * 
	 * @param keyName 指定名称
	 * @return String
	 */
	public String getRequestXMLStream(String keyName);

	/**
	 * Function: 取Response的xml数据流<br>
	 * 
	 * @param keyName 指定名称
	 * @return String
	 */
	public String getResponseXMLStream(String keyName);

	/**
	 * 功能描述: 把ServiceBean写到一个xml文件中<br>
	 * 
	 */
	public void writexml(ServiceBean serviceBean);

	/**
	 * 功能描述: 将运行tcf时生成的request和response的记录信息，反向生成到配置文件文件<br>
	 * <br>
	 * 
	 * @param filename 指定文件路径以及名称
	 * @param transRecord 记录信息
	 */
	public void writexml(String filename, Object transRecord);
}
