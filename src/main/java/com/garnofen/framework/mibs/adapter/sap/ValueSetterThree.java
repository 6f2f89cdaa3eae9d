/*
 * Copies input values into an SAP JCo function before it is called, with one setValue overload per
 * source (an HTTP request, a HashMap, a TransRecord) and an account-data variant that reads a
 * plain map. Each setValue overload walks the import parameter list by field name. It writes
 * simple fields directly and hands structures to DataConverterThree, then fills each table that
 * ValueGetterThree reports for the function. The TransRecord overload also sets a companion flag
 * field through markShadowParameter when a value is supplied. Errors inside each per-field or
 * per-table try block are logged and swallowed, so one bad field does not stop the rest.
 */
package com.garnofen.framework.mibs.adapter.sap;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultParameter;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * ValueSetter Class.
 * 
 * 本方案中接收参数与输入参数的名称需保持相同，否则可能导致错误
 * 
 */
public class ValueSetterThree
{
	private static Logger logger = Logger.getLogger(ValueSetterThree.class.getCanonicalName());

	/**
	 * Suffix added to a simple parameter's name to form its companion flag field;
	 * markShadowParameter writes "X" into that field when it exists in the metadata.
	 */
	public static final String SHADOW_PARA = "_X";
	/** 更新类型在SAP中的字段名称 */
	public static final String UPDATE_TYPE = "XBANK_MODIFICATION_TYPE";
	/** 更新类型的字段名称 */
	public static final String UPDATE_TYPE_NAME = "MODIFICATION_TYPE";

	/**
	 * This should setValue of the BAPI function by the Http Request.
	 * 
	 * @param function
	 *            JCoFunction
	 * @param request
	 *            HttpServletRequest
	 */
	public static void setValue(JCoFunction function, HttpServletRequest request)
	{
		// A null function is only logged at info level; nothing is thrown and nothing is set.
		if (function != null)
		{
			// import parameter
			JCoParameterList jcoParaList = function.getImportParameterList();
			String paraValueString;
			if (jcoParaList != null)
			{
				JCoFieldIterator fieldList = jcoParaList.getFieldIterator();

				while (fieldList.hasNextField())
				{
					JCoField field = fieldList.nextField();
					if (field != null)
					{
						String parameterName = field.getName();
						paraValueString = request.getParameter(parameterName);
						// A request parameter that is absent becomes an empty string, so every
						// simple import field is written and any default it held is overwritten.
						if (paraValueString == null) { paraValueString = ""; }

						try
						{
							// Table-typed import fields match neither branch and are left unset in
							// this overload.
							if (!field.isStructure() && !field.isTable())
							{
								jcoParaList.setValue(parameterName, paraValueString);
							}
							else
							{
								if (field.isStructure())
								{
									JCoStructure jcoStructure = DataConverterThree.getInputStructure(parameterName, field.getStructure(), request);
									// When DataConverterThree returns null, the structure field
									// keeps whatever value it had.
									if (jcoStructure != null)
									{
										jcoParaList.setValue(parameterName, jcoStructure);
									}
								}
							}
						}
						catch (Exception e)
						{
							// The catch covers one field only, so the loop goes on with the next
							// import field.
							e.printStackTrace();
							logger.error("基本参量或结构参量赋值环节失败！失败原因：" + e.toString());
						}
					}
				}

			}

			// 保存表格
			SAPInputElementThree[] tableArray = new ValueGetterThree().getTableParameter(function);
			// Tables are filled in a second pass over the function's table parameters, independent
			// of the import list handled above.
			if (tableArray != null)
			{
				for (int i = 0; i < tableArray.length; i++)
				{
					if (tableArray[i] != null)
					{
						String parameterName = tableArray[i].getName();

						try
						{
							// The table is looked up by name in the function's table parameter
							// list and filled from the request; the return value is not used, and
							// any exception is logged before the next table is tried.
							DataConverterThree.getInputTable(parameterName, function.getTableParameterList().getTable(parameterName), request);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							logger.error(parameterName + "表格赋值环节失败！失败原因：" + e.toString());
						}
					}
					else
					{
						// A null slot in the array is logged with its index and skipped.
						logger.info("表格" + i + "不存在！");
					}
				}
			}
			else
			{
				logger.info("表参量不存在！");
			}
		}
		else
		{
			logger.info("函数不存在！");
		}
	}

	/**
	 * This should setValue of the BAPI function by the HashMap.
	 * 
	 * @param function
	 *            JCoFunction
	 * @param map
	 *            HashMap
	 */
	public static void setValue(JCoFunction function, HashMap map)
	{
		// Same flow as the request overload, with values read through GetValueFromHashMap instead
		// of request parameters.
		GetValueFromHashMap getValue = new GetValueFromHashMap();
		if (function != null)
		{
			// import parameter
			JCoParameterList jcoParaList = function.getImportParameterList();
			String paraValueString;
			if (jcoParaList != null)
			{
				JCoFieldIterator fieldList = jcoParaList.getFieldIterator();

				while (fieldList.hasNextField())
				{
					JCoField field = fieldList.nextField();
					if (field != null)
					{
						String parameterName = field.getName();
						paraValueString = getValue.getValueFromHash(parameterName, map);
						// A missing value is also written as an empty string here.
						if (paraValueString == null) { paraValueString = ""; }

						try
						{
							if (!field.isStructure() && !field.isTable())
							{
								jcoParaList.setValue(parameterName, paraValueString);
							}
							else
							{
								if (field.isStructure())
								{
									JCoStructure jcoStructure = DataConverterThree.getInputStructure(parameterName, field.getStructure(), map);
									if (jcoStructure != null)
									{
										jcoParaList.setValue(parameterName, jcoStructure);
									}
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							logger.error("基本参量或结构参量赋值环节失败！失败原因：" + e.toString());
						}
					}
				}

			}

			// 保存表格
			SAPInputElementThree[] tableArray = new ValueGetterThree().getTableParameter(function);
			if (tableArray != null)
			{
				for (int i = 0; i < tableArray.length; i++)
				{
					if (tableArray[i] != null)
					{
						String parameterName = tableArray[i].getName();

						try
						{
							// Same per-table handling as the request overload, with the map as the
							// value source.
							DataConverterThree.getInputTable(parameterName, function.getTableParameterList().getTable(parameterName), map);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							logger.error(parameterName + "表格赋值环节失败！失败原因：" + e.toString());
						}
					}
					else
					{
						logger.info("表格" + i + "不存在！");
					}
				}
			}
			else
			{
				logger.info("表参量不存在！");
			}
		}
		else
		{
			logger.info("函数不存在！");
		}
	}

	/**
	 * This should setValue of the BAPI function by the Transfer Record.
	 * 
	 * @param function
	 *            JCoFunction
	 * @param transRecord
	 *            TransRecord
	 */
	public static void setValue(JCoFunction function, TransRecord transRecord)
	{
		if (function != null)
		{
			// import parameter
			JCoParameterList jcoParaList = function.getImportParameterList();
			// transRecord, its request and its content must be non-null, because this chain runs
			// outside any try block.
			ResultParameter resultParameter = transRecord.getRequest().getContent().getResultParameter();
			Field responseField = null;
			String paraValueString = null;

			if (jcoParaList != null)
			{
				JCoFieldIterator fieldList = jcoParaList.getFieldIterator();

				while (fieldList.hasNextField())
				{
					JCoField field = fieldList.nextField();
					if (field != null)
					{
						String parameterName = field.getName();
						// Reset for each field so that a value found for an earlier field is never
						// written into this one.
						paraValueString = null;

						if (!field.isStructure() && !field.isTable())
						{
							// With no result parameter, simple import fields are not touched at
							// all in this overload.
							if (resultParameter != null)
							{
								boolean isShadParameter = false;
								// If the field is not in the map, or its value is null, setValue
								// is still called with null and no flag is set.
								responseField = (Field) resultParameter.getFields().getFieldsMap().get(parameterName);
								if (responseField != null)
								{
									paraValueString = responseField.getFieldRealityValue();

									if (null != paraValueString)
									{
										isShadParameter = true;
									}
								}

								try
								{
									// 如果需要设置标示则设置标示参数
									if (isShadParameter)
									{
										// The flag is written before the value, so it stays set
										// even if the value write below fails.
										markShadowParameter(jcoParaList, parameterName);
									}

									// For BCD fields the text is parsed first: "123.45" becomes
									// BigDecimal 123.45, and a null string passes null.
									if(field.getTypeAsString().equals("BCD"))
									{
										BigDecimal number = null;
										try
										{
											if (null != paraValueString)
											{
												number = new BigDecimal(paraValueString);
											}
											jcoParaList.setValue(parameterName, number);
										}
										catch (Exception e)
										{
											// A value BigDecimal cannot parse, such as "12,5", is
											// passed on as the raw string instead.
											e.printStackTrace();
											// 转换失败则以字符传入
											jcoParaList.setValue(parameterName, paraValueString);
										}
									}
									else
									{
										// 给字段设置值
										jcoParaList.setValue(parameterName, paraValueString);
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
									logger.error("基本参量或结构参量赋值环节失败！失败原因：" + e.toString());
								}
							}
						}
						else
						{
							if (field.isStructure())
							{
								// This call is not wrapped in a try block, so its exceptions reach
								// the caller and end the loop.
								JCoStructure jcoStructure = DataConverterThree.getInputStructure(jcoParaList, parameterName, field.getStructure(), transRecord);
								logger.debug("当前结构:" + jcoStructure);
								logger.debug("当前字段:" + parameterName);

								if (null != jcoStructure)
								{
									jcoParaList.setValue(parameterName, jcoStructure);
								}
							}
							else if (field.isTable())
							{
								// A table that appears in the import list is built by
								// DataConverterThree and set back into the import list; a null
								// result leaves it unchanged.
								JCoTable jcoTable = DataConverterThree.getInputTable(function, parameterName, field.getTable(), transRecord);
								logger.debug("当前表格:" + jcoTable);
								logger.debug("当前表格:" + parameterName);

								if (null != jcoTable)
								{
									jcoParaList.setValue(parameterName, jcoTable);
								}
							}
						}
					}
				}
			}

			// 保存表格
			SAPInputElementThree[] tableArray = new ValueGetterThree().getTableParameter(function);

			if (tableArray != null)
			{
				for (int i = 0; i < tableArray.length; i++)
				{
					if (tableArray[i] != null)
					{
						String parameterName = tableArray[i].getName();

						try
						{
							// Tables in the table parameter list are filled here with the function
							// passed along, and each failure is logged separately.
							DataConverterThree.getInputTable(function, parameterName, function.getTableParameterList().getTable(parameterName), transRecord);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							logger.error(parameterName + "表格赋值环节失败！失败原因：" + e.toString());
						}
					}
					else
					{
						logger.info("表格" + i + "不存在！");
					}
				}
			}
			else
			{
				logger.info("表参量不存在！");
			}
		}
		else
		{
			logger.info("函数不存在！");
		}
	}

	/**
	 * 如果需要设置标示则设置标示参数
	 * 
	 * @param jcoParamList
	 *            JCoParameterList
	 * @param parameterName
	 *            String
	 */
	private static void markShadowParameter(JCoParameterList jcoParamList, String parameterName)
	{
		// Does nothing for a null name or list.
		if ((parameterName == null) || (jcoParamList == null)) { return; }

		try
		{
			// 标示参数的名称为参数名加“_X”
			if (jcoParamList.getMetaData().hasField(parameterName + SHADOW_PARA))
			{
				// For a parameter named BANK_NAME, this sets BANK_NAME_X to "X".
				jcoParamList.setValue(parameterName + SHADOW_PARA, "X");
				logger.info("设置基本类型影子参数:" + parameterName + SHADOW_PARA);
			}
		}
		catch (Exception e)
		{
			// Failures are logged and not rethrown, so the caller's value write still runs.
			logger.error("设置SAP影子参数异常：");
			e.printStackTrace();
		}
	}

	/**
	 * 给账户主数据交易设置值
	 * 
	 * @param function
	 *            JCoFunction
	 * @param parameterMap
	 *            HashMap
	 */
	public static void setValueForAccountBase(JCoFunction function, HashMap parameterMap)
	{
		// A null or empty map skips everything, with no log entry.
		if ((parameterMap != null) && (parameterMap.size() > 0))
		{
			// One try block covers the whole loop, so the first failing field stops all later
			// fields from being set.
			try
			{
				if (function != null)
				{
					// import parameter
					JCoParameterList jcoParaList = function.getImportParameterList();
					String paraValueString = "";

					if (jcoParaList != null)
					{
						JCoFieldIterator fieldList = jcoParaList.getFieldIterator();

						while (fieldList.hasNextField())
						{
							JCoField field = fieldList.nextField();
							if (field != null)
							{
								if (!field.isStructure() && !field.isTable())
								{
									String parameterName = field.getName();
									// The map value is cast to String: a non-String value throws
									// ClassCastException, and a missing key gives null to
									// getJavaValue.
									paraValueString = (String) parameterMap.get(parameterName);

									// Only simple import fields are set; structures and tables are
									// skipped, and the table parameter list is not filled.
									jcoParaList.setValue(parameterName, DataConverterThree.getJavaValue(field, paraValueString));
								}
							}
						}
					}
				}
				else
				{
					logger.info("函数不存在！");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				logger.error("赋值环节失败！失败原因：" + e.toString());
			}
		}
	}
}
