package com.garnofen.framework.base.bpm.config;

/**
 * Part用于链接context
 *
 */
public class Part {
    //这是在putC中的名字
    private String name = null;
    //引用类型
    private String type = null;
    //这是在Action的名字
    private String ref = null;
    //常量的value
    private String value = null;
    /**
     * Copied into the token of Parameter when parts are bound to the context.
     */
    private String token = null;
    private String desc = null;

    /**
     * This is the name used by findPartInPut when matching by name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the ref.
     */
    public String getRef() {
        return ref;
    }

    /**
     * @param ref The ref to set.
     */
    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	
    
}
