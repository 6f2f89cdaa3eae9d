/*
 * Builds security service request objects from a TransRecord by reflection. The service code comes
 * from the request's security header, and transRecord2Resquest uses it to choose the request
 * class. fill then copies fields from the SecurityCommon structure and next from the structure
 * named by that code into same-named String properties. Subclasses reuse the protected fill and
 * getServiceCode with fixed request classes, and the get...Request methods apply the same copying
 * to a header map.
 */
package com.garnofen.framework.base.cnc.security.common.trd2req;

import com.garnofen.framework.base.cnc.security.acl.privilege.ACLRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.CancleTmpAuthRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncPrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.SyncRolePrivilegesRequest;
import com.garnofen.framework.base.cnc.security.acl.privilege.TmpAuthRequest;
import com.garnofen.framework.base.cnc.security.dataprotect.DataProtectRequest;
import com.garnofen.framework.base.cnc.security.manager.req.SecurityManagerBaseRequest;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecordHandle;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * TransRecord 转安全服务请求。
 * 请求对象的字段取自请求报文的两个结构：公共结构 SecurityCommon，以及以本次安全服务码
 * （安全头 Authorizer，SecurityManager 逐个结构检查时置为结构名）命名的结构，后者覆盖前者。
 * 结构中的字段按名字（不区分大小写）写入请求对象同名的 String 属性，对不上的字段忽略。
 */
public class TransRecord2RequestImpl implements TransRecord2Request {

	public static final String COMMON_STRUCTURE = "SecurityCommon";

	/**
	 * 权限服务码对应的请求类型，AclProcess 按服务码把 transRecord2Resquest 的结果转成这些类型；
	 * 其它服务码（指纹仪、密码器、印鉴管理）得到 SecurityManagerBaseRequest。
	 */
	private static final Map<String, Class> REQUEST_TYPES = new HashMap<String, Class>();

	static {
		// Lookup is by the exact trimmed code: SA0001, SA0004, SA0005 and SA0010 all give
		// ACLRequest, while SA0006, SA0007 and any non-SA code fall back to the default type.
		REQUEST_TYPES.put("SA0001", ACLRequest.class);
		REQUEST_TYPES.put("SA0002", SyncPrivilegesRequest.class);
		REQUEST_TYPES.put("SA0003", SyncRolePrivilegesRequest.class);
		REQUEST_TYPES.put("SA0004", ACLRequest.class);
		REQUEST_TYPES.put("SA0005", ACLRequest.class);
		REQUEST_TYPES.put("SA0008", TmpAuthRequest.class);
		REQUEST_TYPES.put("SA0009", CancleTmpAuthRequest.class);
		REQUEST_TYPES.put("SA0010", ACLRequest.class);
	}

	private static Logger logger = Logger.getLogger(TransRecord2RequestImpl.class);

	public Object transRecord2Resquest(TransRecord tr) {
		// For example, an Authorizer of " SA0002 " is trimmed to SA0002 and yields
		// SyncPrivilegesRequest, while a null Authorizer becomes an empty code and yields
		// SecurityManagerBaseRequest.
		Class type = REQUEST_TYPES.get(getServiceCode(tr));
		if (null == type) {
			type = SecurityManagerBaseRequest.class;
		}
		try {
			// The chosen class needs a public no-argument constructor, and any failure to create
			// or fill it is wrapped in IllegalStateException.
			return fill(type.newInstance(), tr);
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + type.getName(), e);
		}
	}

	/**
	 * 没有调用方，不提供。
	 */
	public DataProtectRequest XML2DataProtectRequest(String xml, String serviceId) {
		throw new UnsupportedOperationException("XML2DataProtectRequest");
	}

	/**
	 * header 为请求的公共结构字段，写入 otherRequest；xml 为本次处理的字段名，其值已由调用方放入请求。
	 */
	public DataProtectRequest getDataDecryptRequest(HashMap header, String xml, DataProtectRequest otherRequest) {
		return fillFromHeader(header, otherRequest);
	}

	public DataProtectRequest getMacRequest(HashMap header, String xml, DataProtectRequest otherRequest) {
		return fillFromHeader(header, otherRequest);
	}

	public DataProtectRequest getCpkRequest(HashMap header, String xml, DataProtectRequest otherRequest) {
		return fillFromHeader(header, otherRequest);
	}

	private DataProtectRequest fillFromHeader(HashMap header, DataProtectRequest request) {
		// A null request is replaced by a new one, so the caller always gets an object back; the
		// header values must be Field instances, or fill fails.
		if (null == request) {
			request = new DataProtectRequest();
		}
		return (DataProtectRequest) fill(request, header);
	}

	/**
	 * 本次安全服务码：请求安全头的 Authorizer。
	 */
	protected String getServiceCode(TransRecord tr) {
		// The request must have a header with a security part; otherwise this line throws
		// NullPointerException.
		String code = tr.getRequest().getHeader().getSecurity().getAuthorizer();
		return null == code ? "" : code.trim();
	}

	/**
	 * 用公共结构和服务码结构的字段填写请求对象。
	 */
	protected Object fill(Object request, TransRecord tr) {
		TransRecordHandle handle = new TransRecordHandle(tr);
		// Order matters here: the service-code structure is applied second, so a field named in
		// both structures ends with the service-code value. For example, orgId in both
		// SecurityCommon and SA0002 leaves the SA0002 value.
		fill(request, handle.getRequestResultStructureFieldMap(COMMON_STRUCTURE));
		fill(request, handle.getRequestResultStructureFieldMap(getServiceCode(tr)));
		return request;
	}

	/**
	 * 把 fields（字段名 -> Field）写入 request 中名字相同（不区分大小写）的 String 属性。
	 */
	protected Object fill(Object request, Map fields) {
		// A structure missing from the record leaves the request unchanged.
		if (null == fields) {
			return request;
		}
		try {
			PropertyDescriptor[] properties = Introspector.getBeanInfo(request.getClass()).getPropertyDescriptors();
			for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Field field = (Field) entry.getValue();
				if (null == field) {
					continue;
				}
				// Each field is compared with every property, so the key USERID sets the property
				// userId; non-String or read-only properties are skipped even when the name
				// matches.
				for (PropertyDescriptor property : properties) {
					Method setter = property.getWriteMethod();
					if (null != setter && String.class.equals(property.getPropertyType())
							&& property.getName().equalsIgnoreCase((String) entry.getKey())) {
						// The field's value is passed as it is, so a null value sets the property
						// to null.
						setter.invoke(request, field.getFieldRealityValue());
					}
				}
			}
		} catch (Exception e) {
			logger.error("安全服务请求字段填写失败：" + e);
			throw new IllegalStateException("cannot fill " + request.getClass().getName(), e);
		}
		return request;
	}
}
