/*
 * Holds one rule evaluation's named variables in an unsynchronized HashMap, together with a single
 * string result. clear resets both, so one instance can be reused across evaluations.
 */
package com.garnofen.framework.base.bpm.context;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleContext {
    private Map variables = new HashMap();
    private String result;

    public Object getVariable(String key) {
        return variables.get(key);
    }

    public void setVariable(String key, Object value) {
        variables.put(key, value);
    }

    /**
     * The first call for a key creates an ArrayList, and every call appends the value to it. If
     * the key already holds a value that is not a List, the cast in getVariableList throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
	public void setVariableList(String key, Object value) {
        if (getVariable(key) == null) {
            setVariable(key, new ArrayList());
        }
        BpmLogger.getBpmLogger(this.getClass()).debug(key + ": " + value);
        getVariableList(key).add(value);
    }

    public List getVariableList(String key) {
        return (List) variables.get(key);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void clear() {
        result = null;
        variables.clear();
    }
}
