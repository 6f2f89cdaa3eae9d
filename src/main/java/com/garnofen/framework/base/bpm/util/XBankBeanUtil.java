/*
 * Copies field values from origin onto target by reflection and returns target; a String or boxed
 * primitive origin is returned unchanged and a null argument yields null. Superclass fields up to
 * Object are copied before the class's own non-static ones.
 */
package com.garnofen.framework.base.bpm.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

public class XBankBeanUtil {
	private static Logger logger = Logger.getLogger(XBankBeanUtil.class);
	public static Object beanCopy(Object origin,Object target){
		if(origin ==null || target == null ) return null;
		
		String type = origin.getClass().getName();
		// Exact class-name matches; an Integer 5 comes back as 5 and target is untouched.
		if("java.lang.String".equals(type)) return origin;
		if("java.lang.Integer".equals(type)) return origin;
		if("java.lang.Double".equals(type)) return origin;
		if("java.lang.Long".equals(type)) return origin;
		if("java.lang.Boolean".equals(type)) return origin;
		if("java.lang.Float".equals(type)) return origin;
		if("java.lang.Character".equals(type)) return origin;
		if("java.lang.Short".equals(type)) return origin;
		if("java.lang.Float".equals(type)) return origin;
	
		   Class class1 = origin.getClass();
		   Field field[] = class1.getDeclaredFields();
		   Class superClass = class1.getSuperclass();
		   try{
		   while(!"java.lang.Object".equals(superClass.getName())){
			   Field f[] = superClass.getDeclaredFields();
			   for(Field tf:f){
				   String name = tf.getName();
				   tf.setAccessible(true);
				   Object oo = tf.get(origin);
				   logger.debug(name+"="+oo);
				   // Shallow copy: target receives the same references, and must be origin's class
				   // or a subclass or set throws.
				   tf.set(target, oo);
			   }
			   superClass = superClass.getSuperclass();
		   }
		   // Static fields are skipped; they belong to the class, not to the bean.
		   for(Field f:field){
			   if(Modifier.isStatic(f.getModifiers())) continue;
			   String name = f.getName();
			   f.setAccessible(true);
			   Object oo = f.get(origin);
			   logger.debug(name+"="+oo);
			   f.set(target, oo);
		   }
		  }
		   catch (Exception e) {
				logger.error("XBankBeanUtil beanCopy 出现异常！");
				e.printStackTrace();
		   }
		   return target;
	}
}
