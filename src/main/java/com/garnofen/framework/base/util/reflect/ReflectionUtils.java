/*
 * Reads and writes object fields by reflection, seeing only members declared on the object's own
 * runtime class, never inherited ones. The lenient setter tries a setter method first and falls
 * back to direct field access, logging any failure at debug level only. The other helpers open the
 * field directly and wrap access errors in RuntimeException.
 */
package com.garnofen.framework.base.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReflectionUtils
{
  private static final Log log = LogFactory.getLog(ReflectionUtils.class);

  /**
   * Does nothing when target is null, the name is null or empty, or a non-null value is not an
   * instance of fieldType. A null value passes the type check.
   */
  public static void setFieldValue(Object target, String fieldName, Class fieldType, Object value)
  {
    if ((target == null) || (fieldName == null) || ("".equals(fieldName))) {
      return;
    }

    if ((value != null) && (!fieldType.isAssignableFrom(value.getClass()))) {
      return;
    }
    Class clazz = target.getClass();
    try {
      // For "age" this looks up setAge, whose parameter type must equal fieldType exactly, so a
      // setter taking int is not found when fieldType is Integer.
      Method method = clazz.getDeclaredMethod("set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1), new Class[] { fieldType });

      if (!(Modifier.isPublic(method.getModifiers()))) {
        method.setAccessible(true);
      }
      method.invoke(target, new Object[] { value });
    }
    catch (Exception e) {
      if (log.isDebugEnabled()) {
        log.debug(e);
      }
      // Reached on any exception, including one thrown inside the setter, so the field may then be
      // written directly as well.
      try
      {
        Field field = clazz.getDeclaredField(fieldName);
        if (!(Modifier.isPublic(field.getModifiers()))) {
          field.setAccessible(true);
        }
        field.set(target, value);
      }
      catch (Exception e2)
      {
        if (log.isDebugEnabled())
          log.debug(e2);
      }
    }
  }

  /**
   * Returns quietly if no such field is declared; other failures, such as a value of the wrong
   * type, become RuntimeException.
   */
  public static void setFieldVlaue(Object target, String fieldName, Object value){
	  Class clazz = target.getClass();
	  try {
	      Field field = null;
	      try {
	            field = clazz.getDeclaredField(fieldName);
	      } catch (NoSuchFieldException ex) {
	            return ;
	      }
	      field.setAccessible(true);
	      field.set(target, value);
	         
	  } catch (Exception e) {
	      throw new RuntimeException(e);
	  }
  }
	 
  /**
   * Returns null both when the field is not declared and when it holds null.
   */
  public static Object getFieldVlaue(Object target, String fieldName, Object value){
	  Class clazz = target.getClass();
	  try {
	      Field field = null;
	      try {
	            field = clazz.getDeclaredField(fieldName);
	      } catch (NoSuchFieldException ex) {
	            return null;
	      }
	      field.setAccessible(true);
	      return field.get(target);
	         
	  } catch (Exception e) {
	      throw new RuntimeException(e);
	  }
	 
  }
	 
  /**
   * Collects the Field objects, not their values, in getDeclaredFields order; static fields are
   * read with target ignored.
   */
  public static List findNotNullField(Object target ){
	  Class clazz = target.getClass();
	  List list = new ArrayList(10);
	  try {
	      Field[] fields = clazz.getDeclaredFields();
	      for ( int i=0 ; i< fields.length ; i++)
	      {
	     	 fields[i].setAccessible(true);
	         if( fields[i].get(target) != null)
	        	 list.add(fields[i]);
	      }       
	  } catch (Exception e) {
	      throw new RuntimeException(e);
	  }
	  return list;
  }	
}
