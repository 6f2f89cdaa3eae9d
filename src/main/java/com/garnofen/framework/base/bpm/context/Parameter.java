/*
 * Describes one process parameter: its key, declared type, value, and where it belongs (name,
 * action name, input/output direction, node type). Keys follow the form
 * name$actionName_paratype$nodeType. The six- and seven-argument constructors build such a key
 * when none is given and mark the parameter as not a reference; a supplied key is kept as is and
 * marks it as a reference. The one-argument constructor parses a key back into its parts.
 * serialize and unserialize turn the value into a string and back, and the type field decides how
 * a string becomes an object.
 */
package com.garnofen.framework.base.bpm.context;

import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

public class Parameter
{
    private String name = null;

    private String key = null;
    /**
     * 数据的类型
     */
    private String type = null;

    /**
     * 类型 input和output
     */
    private String paratype = "input";

    /**
     * action的名字
     */
    private String actionName = null;

    /**
     * node的类型
     */
    private String nodeType = "A";

    /**
     * 参数的值
     */
    private Object value = null;
    
    /**
     * 是否属于引用
     */
    private boolean ref = false;
    
    /**
     * 变量标记
     */
    private String token=null;
    
    /**
     * 说明
     */
    private String desc=null;

    // logger
    protected static BpmLogger bpmLogger = BpmLogger .getBpmLogger(Parameter.class);

    /**
     * Keeps paratype at its default of input and nodeType at A; name and actionName stay null and
     * ref stays false.
     */
    public Parameter(String key, String type, Object value)
    {
        this.key = key;
        this.type = type;

        this.value = value;
    }

    public Parameter(String key, String type)
    {
        this.key = key;
        this.type = type;

    }

    public Parameter(String actionName, String nodeType, String name,
            String paratype, String key, String type) throws ParameterException
    {
        this.actionName = actionName;
        this.nodeType = nodeType;
        this.name = name;
        this.paratype = paratype;
        this.type = type;

        // For a null or empty key, one is composed: name amount, actionName approve, paratype
        // output and nodeType A give amount$approve_output$A, with ref false. Any other key is
        // kept, and ref becomes true.
        if (null == key || "".equals(key))
        {
            this.key = this.name + "$" + this.actionName + "_"
                    + this.paratype + "$" + this.nodeType;
            this.ref = false;
        } else
        {
            this.key = key;
            this.ref = true;
        }

        // Logs the key argument, which is null or empty whenever the key was composed.
        bpmLogger.debug("key is " + key);
    }

    public Parameter(String actionName, String nodeType, String name,
            String paratype, String key, String type, Object value)
            throws ParameterException
    {
        this.actionName = actionName;
        this.nodeType = nodeType;
        this.name = name;
        this.paratype = paratype;
        this.type = type;

        // Same key rule as the six-argument constructor; this one also stores the value.
        if (null == key || "".equals(key))
        {
            this.key = this.name + "$" + this.actionName + "_"
                    + this.paratype + "$" + this.nodeType;
            this.ref = false;
        } else
        {
            this.key = key;
            this.ref = true;
        }

        bpmLogger.debug("key is " + key);

        this.value = value;
    }

    public Parameter(String key) throws ParameterException
    {
        bpmLogger.debug("key is " + key);

        try
        {
            // A null or empty key returns early, leaving key, name and actionName null, and
            // paratype and nodeType at their defaults of input and A.
            if (null == key || "".equals(key))
                return;

            this.key = key;

            Object object = null;

            // name$actionName_paratype$nodeType
            int separator = key.indexOf('$');
            // Example: amount$approve_input$A gives separator 6 and name amount; temp is
            // approve_input$A, separator2 is 13 and nodeType is A; substring 7 to 20 is
            // approve_input, split at 7 into actionName approve and paratype input. A key lacking
            // '$' or '_' makes indexOf return -1, the substring throws, and the catch turns that
            // into ParameterException.
            this.name = key.substring(0, separator);

            String temp = key.substring(separator + 1);

            int separator2 = temp.indexOf('$');
            this.nodeType = temp.substring(separator2 + 1);

            temp = key.substring(separator + 1, separator + 1 + separator2);

            int separator3 = temp.indexOf('_');

            // Splitting at the first '_' means an action name that itself contains '_' is cut
            // there, and the remainder goes into paratype.
            this.actionName = temp.substring(0, separator3);

            this.paratype = temp.substring(separator3 + 1);

            this.ref = false;

        } catch (Exception e)
        {
            throw new ParameterException("parameter is error!");
        }
    }

    /**
     * @return Returns the type.
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(String type)
    {
        this.type = type;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the key.
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * @return Returns the paratype.
     */
    public String getParatype()
    {
        return paratype;
    }

    /**
     * @param paratype The paratype to set.
     */
    public void setParatype(String paratype)
    {
        this.paratype = paratype;
    }

    /**
     * @return Returns the value.
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * @param value The value to set.
     */
    public void setValue(Object value)
    {
        this.value = value;
    }

    /**
     * @return Returns the actionName.
     */
    public String getActionName()
    {
        return actionName;
    }

    /**
     * @param actionName The actionName to set.
     */
    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }

    /**
     * @return Returns the nodeType.
     */
    public String getNodeType()
    {
        return nodeType;
    }

    /**
     * @param nodeType The nodeType to set.
     */
    public void setNodeType(String nodeType)
    {
        this.nodeType = nodeType;
    }

    public boolean isRef()
    {
        return ref;
    }

    public void setRef(boolean ref)
    {
        this.ref = ref;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * 序列话value
     * 
     * @return
     * @throws ParameterException
     */
    public String serialize() throws ParameterException
    {
        bpmLogger.debug("serialize");

        // A missing value serializes to null, not to an empty string.
        if (this.value == null)
            return null;

        bpmLogger.debug("Paramter type is " + this.value.getClass().getName());
        bpmLogger.debug("Paramter value is " + this.value);

        // Parameterialize is checked first, so a custom value always supplies its own string. The
        // other branches cover String and four boxed number types; any other class, such as
        // Boolean, throws ParameterException naming it.
        if (this.value instanceof Parameterialize)
        {
            return ((Parameterialize) this.value).serialize();
        }
        if (this.value instanceof String)
        {
            return (String) this.value;
        } else if (this.value instanceof Integer)
        {
            return ((Integer) this.value).toString();
        } else if (this.value instanceof Float)
        {
            return ((Float) this.value).toString();
        } else if (this.value instanceof Long)
        {
            return ((Long) this.value).toString();
        } else if (this.value instanceof Double)
        {
            return ((Double) this.value).toString();
        } else
        {
            throw new ParameterException("ClassNotFoundException:"
                    + this.value.getClass().getName());
        }
    }

    public void unserialize(String str) throws ParameterException
    {
        bpmLogger.debug("unserialize");

        bpmLogger.debug("unserialize String is " + str);
        bpmLogger.debug("Paramter key is " + this.key);
        bpmLogger.debug("Paramter type is " + this.type);
        bpmLogger.debug("Paramter value is " + this.value);

        // Null or empty input leaves the current value untouched rather than clearing it.
        if (null == str || "".equals(str))
        {
            return;
        }

        // type must be non-null and is matched against full class names, so serialize of Integer
        // 42 gives "42", which comes back as 42 when type is java.lang.Integer. A malformed number
        // throws NumberFormatException, which is not wrapped in ParameterException.
        if (type.equals("java.lang.Integer"))
        {
            this.value = Integer.parseInt(str);
        } else if (type.equals("java.lang.Float"))
        {
            this.value = Float.parseFloat(str);
        } else if (type.equals("java.lang.Long"))
        {
            this.value = Long.parseLong(str);
        } else if (type.equals("java.lang.Double"))
        {
            this.value = Double.parseDouble(str);
        } else if (type.equals("java.lang.String"))
        {
            this.value = str;
        } else
        {
            Parameterialize paraSer;
            try
            {
                // Any other type names a class loaded by reflection. It needs an accessible
                // no-argument constructor and must implement Parameterialize; otherwise the cast
                // throws ClassCastException, which is not caught here. The new instance then reads
                // its own state from str.
                paraSer = (Parameterialize) Class.forName(type).newInstance();
                paraSer.unserialize(str);
                this.value = paraSer;
            } catch (ClassNotFoundException e)
            {
                throw new ParameterException("ClassNotFoundException:"
                        + e.getMessage());
            } catch (InstantiationException e)
            {
                throw new ParameterException("InstantiationException:"
                        + e.getMessage());
            } catch (IllegalAccessException e)
            {
                throw new ParameterException("IllegalAccessException:"
                        + e.getMessage());
            }
        }
    }

    public static void main(String[] args)
    {
    }
}
