/*
 * Builds and caches, per process definition name, the parameter declarations ("parts") parsed from
 * the XML configuration of each action and each decision node, and turns them into Parameter
 * objects on request. The private constructor fills actionConfigs from the definition's actions
 * and decisionConfigs from its Decision nodes; getInstance keeps one factory per name in a static
 * concurrent map, so this parsing runs once per name. The getParameter overloads route by node
 * type "A" or "D" and by paratype "input" or "output" to private lookups. A part with a non-empty
 * ref is first resolved through the key-based getParameter(String), then overlaid with the part's
 * own name, description, token and value. getNodeParameters checks that the node, event and named
 * action exist before delegating to the array lookup.
 */
package com.garnofen.framework.base.bpm.context;

import com.garnofen.framework.base.bpm.config.ActionC;
import com.garnofen.framework.base.bpm.config.DecisionHandlerC;
import com.garnofen.framework.base.bpm.config.Part;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.service.ProcessDefinitionManager;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.util.XmlParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jbpm.graph.def.Action;
import org.jbpm.graph.def.Event;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.node.Decision;
import org.jbpm.instantiation.Delegation;

/**
 * <p>
 * Title: ParameterFactory
 * </p>
 * <p>
 * Description: 构造处理节点与工作项数据之间的映射关系
 * </p>
 */
public class ParameterFactory {
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(ParameterFactory.class);
    /**
     * Maps a process definition name to its ParameterFactory. Once a name is cached, later calls
     * with any definition of that name get the factory built from the first one, and nothing here
     * ever removes an entry.
     */
    private static Map instanceCache = new ConcurrentHashMap();

    public static ParameterFactory getInstance(ProcessDefinition processDefinition) throws ParameterException {
        bpmLogger.debug("getInstance before ");
        ParameterFactory instance = null;

        instance = (ParameterFactory) instanceCache.get(processDefinition.getName());
        bpmLogger.debug("ProcessDefinition is " + processDefinition.getName());
        if (instance == null) {
            instance = new ParameterFactory(processDefinition);
            instanceCache.put(processDefinition.getName(), instance);
        }
        bpmLogger.debug("ParameterFactory is " + instance);
        bpmLogger.debug("getInstance after ");

        return instance;
    }

    /**
     * Looks the definition up by name through ProcessDefinitionManager; an unknown name is logged
     * and yields null rather than an exception.
     */
    public static ParameterFactory getInstance(String processDefinitionName) throws ParameterException, ProcessException {
        ProcessDefinition processDefinition = ProcessDefinitionManager.getInstance()
                .getProcessDefinition(processDefinitionName);
        if (null == processDefinition) {
            bpmLogger.error("ProcessDefinition(" + processDefinitionName + ") is  null !");
            return null;
        }
        return getInstance(processDefinition);
    }

    /**
     * Action name to parsed ActionC. An action whose configuration failed to parse is stored with
     * a null value, so later lookups report it as missing.
     */
    private final HashMap actionConfigs;
    /**
     * Decision node name (not action name) to parsed DecisionHandlerC, with null values for
     * configurations that failed to parse.
     */
    private final HashMap decisionConfigs;
    private ProcessDefinition processDefinition = null;


    @SuppressWarnings("unchecked")
	private ParameterFactory(ProcessDefinition processDefinition) throws ParameterException {
        bpmLogger.debug("ParameterFactory before ");
        this.processDefinition = processDefinition;
        actionConfigs = new HashMap();
        decisionConfigs = new HashMap();
        // Actions are parsed first, then every Decision node. A ParameterException from either
        // aborts construction, so getInstance throws and caches nothing.
        parseActions((Map) processDefinition.getActions());
        // 取Decision
        Iterator iter = processDefinition.getNodes().iterator();
        while (iter.hasNext()) {
            Node node = (Node) iter.next();
            if (node instanceof Decision) {
            	parseDecision((Decision) node);
            }
        }
        bpmLogger.debug("ParameterFactory after ");
    }

    @SuppressWarnings("unchecked")
	private void parseActions(Map actions) throws ParameterException {
        bpmLogger.debug("parseAction before ");
        if (actions == null || actions.size() == 0) {
            return;
        }
        Set keys = actions.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String actionName = (String) it.next();
            bpmLogger.debug("Action's name is " + actionName);
            Action action = (Action) actions.get(actionName);
            bpmLogger.debug("Action is " + action);
            String xmlString = ((Action) action).getActionDelegation().getConfiguration();
            // The delegation's configuration text is wrapped in an action root element so
            // XmlParser can bind the whole of it to ActionC.
            xmlString = "<action>" + xmlString + "</action>";
            bpmLogger.debug("Action config is " + xmlString);
            ActionC xmlObject = null;
            try {
                xmlObject = (ActionC) XmlParser.getInstance().readBeanFromString(xmlString, "UTF-8",
                        ActionC.class);
                bpmLogger.debug("action xmlObject is " + xmlObject);
            } catch (IOException e) {
                bpmLogger.error(new ParameterException("parameter configuration parsing error!"));
            }
            actionConfigs.put(actionName, xmlObject);
        }
        bpmLogger.debug("parseAction after ");
    }

    /**
     * Reads jBPM's private decisionDelegation field by reflection, since the code takes it from
     * the Decision object this way. Any reflection failure becomes a ParameterException. A
     * decision without a delegation gets no entry at all.
     */
    private void parseDecision(Decision decision) throws ParameterException {
        bpmLogger.debug("parseDecision before ");
    	Delegation delegation;
    	try {
    		java.lang.reflect.Field field = Decision.class.getDeclaredField("decisionDelegation");
    		field.setAccessible(true);
    		delegation = (Delegation) field.get(decision);
    	} catch (Exception e) {
    		throw new ParameterException("decision delegation unreadable: " + e);
    	}
    	if(null == delegation){
    		return;
    	}
        String xmlString = delegation.getConfiguration();
        // Wrapped in a handler root element so the configuration binds to DecisionHandlerC.
        xmlString = "<handler>" + xmlString + "</handler>";
        bpmLogger.debug("Decision config is " + xmlString);
        DecisionHandlerC xmlObject = null;
        try {
            xmlObject = (DecisionHandlerC) XmlParser.getInstance().readBeanFromString(xmlString, "UTF-8",
                    DecisionHandlerC.class);
            bpmLogger.debug("decision xmlObject is " + xmlObject);
        } catch (IOException e) {
            bpmLogger.error(new ParameterException("parameter configuration parsing error!"));
        }
        // Keyed by the decision node's name. Callers asking for decision parameters therefore pass
        // the node name in the actionName argument.
        decisionConfigs.put(decision.getName(), xmlObject);
        bpmLogger.debug("parseDecision after ");
    }

    /**
     * Dispatches on node type. Any type other than "A" or "D" returns null.
     */
    public Parameter getParameter(String actionName, String nodeType, String name, String paratype)
            throws ParameterException {
        if ("A".equals(nodeType)) {
            return getActionParameter(actionName, name, paratype);
        } else if ("D".equals(nodeType)) {
            return getDecisionParameter(actionName, name, paratype);
        }
        return null;
    }

    public Parameter[] getParameter(String actionName, String nodeType, String paratype) throws ParameterException {
        if ("A".equals(nodeType)) {
            return getActionParameters(actionName, paratype);
        } else if ("D".equals(nodeType)) {
            return getDecisionParameters(actionName, paratype);
        }
        return null;
    }

    /**
     * The supplied value replaces the configured one only when it is non-null.
     */
    public Parameter getParameter(String actionName, String nodeType, String name, String paratype, Object value)
            throws ParameterException {
        if ("A".equals(nodeType)) {
            return getActionParameter(actionName, name, paratype, value);
        } else if ("D".equals(nodeType)) {
            return getDecisionParameter(actionName, name, paratype, value);
        }
        return null;
    }

    /**
     * Looks up the named part in the action's input or output list. An unknown action, a paratype
     * other than "input" or "output", or an unknown name is logged and returns null.
     */
    private Parameter getActionParameter(String actionName, String name, String paratype) throws ParameterException {
        bpmLogger.debug("getActionParameter before ");
        Part part = null;
        bpmLogger.debug("actionName is " + actionName);
        bpmLogger.debug("paraName is " + name);
        ActionC ac = (ActionC) actionConfigs.get(actionName);
        Object para = null;
        if (null == ac) {
            bpmLogger.error("aciton (" + actionName + ") doesn't exist!");
            return null;
        } else {
            if ("input".equals(paratype)) {
                part = ac.getInputPartByName(name);
            } else if ("output".equals(paratype)) {
                part = ac.getOutputPartByName(name);
            }
            if (null == part) {
                bpmLogger.error("paraName (" + name + ") doesn't exist!");
                return null;
            }
            Parameter parameter = null;
            // With a ref, the parameter comes from the key-based lookup and is renamed to this
            // part's name. Without one, it is built from the action, node type "A", name and
            // paratype.
            if (null != part.getRef() && !"".equals(part.getRef())) {
                parameter = getParameter(part.getRef());
                parameter.setName(part.getName());
            } else {
                parameter = new Parameter(actionName, "A", name, paratype, part.getRef(), part.getType());
            }
            // The description fallback runs before this part's token is applied. It therefore
            // copies whatever token the parameter already had, from the referenced part or the
            // constructor, rather than this part's own token.
            if (part.getDesc() != null) {
                parameter.setDesc(part.getDesc());
            } else {
                parameter.setDesc(parameter.getToken());
            }
            if (part.getToken() != null) {
                parameter.setToken(part.getToken());
            }
            if (part.getValue() != null) {
                parameter.setValue(part.getValue());
            }
            bpmLogger.debug("getActionParameter after ");
            return parameter;
        }
    }

    /**
     * Builds one Parameter per part, in the configuration's order, by the same rules as the single
     * lookup. It returns null, not an empty array, when the action is unknown, the paratype is
     * neither "input" nor "output", or the configuration has no parts of that kind.
     */
    private Parameter[] getActionParameters(String actionName, String paratype) throws ParameterException {
        bpmLogger.debug("getActionParameter before ");
        Part[] parts = null;
        bpmLogger.debug("actionName is " + actionName);
        ActionC ac = (ActionC) actionConfigs.get(actionName);
        if (null == ac) {
            bpmLogger.error("aciton (" + actionName + ") doesn't exist!");
            return null;
        } else {
            if ("input".equals(paratype)) {
                parts = ac.getInputParts();
            } else if ("output".equals(paratype)) {
                parts = ac.getOutputParts();
            }
            if (null == parts) {
                bpmLogger.info(actionName + " " + paratype + " parameters is null!");
                return null;
            }
            Parameter[] paras = new Parameter[parts.length];
            for (int i = 0; i < parts.length; i++) {
                if (null != parts[i].getRef() && !"".equals(parts[i].getRef())) {
                    paras[i] = getParameter(parts[i].getRef());
                    paras[i].setName(parts[i].getName());
                } else {
                    paras[i] = new Parameter(actionName, "A", parts[i].getName(), paratype, parts[i]
                            .getRef(), parts[i].getType());
                }
                if (parts[i].getDesc() != null) {
                    paras[i].setDesc(parts[i].getDesc());
                } else {
                    paras[i].setDesc(paras[i].getToken());
                }
                if (parts[i].getToken() != null) {
                    paras[i].setToken(parts[i].getToken());
                }
                if (parts[i].getValue() != null) {
                    paras[i].setValue(parts[i].getValue());
                }
            }
            bpmLogger.debug("getActionParameter after ");
            return paras;
        }
    }

    /**
     * Starts from the configured parameter and overrides its value only when both the parameter
     * and the value are non-null.
     */
    private Parameter getActionParameter(String actionName, String name, String paratype, Object value)
            throws ParameterException {
        Parameter parameter = getActionParameter(actionName, name, paratype);
        if (parameter != null && value != null) {
            parameter.setValue(value);
        }
        return parameter;
    }

    /**
     * Same resolution as the action lookup, but against decisionConfigs keyed by decision node
     * name, and new parameters are tagged "D".
     */
    private Parameter getDecisionParameter(String actionName, String name, String paratype) throws ParameterException {
        bpmLogger.debug("getDecisionParameter before ");
        Part part = null;
        bpmLogger.debug("actionName is " + actionName);
        bpmLogger.debug("paraName is " + name);
        DecisionHandlerC ac = (DecisionHandlerC) decisionConfigs.get(actionName);
        if (null == ac) {
            bpmLogger.error("decision (" + actionName + ") doesn't exist!");
            return null;
        } else {
            Object para = null;
            if ("input".equals(paratype)) {
                part = ac.getInputPartByName(name);
            } else if ("output".equals(paratype)) {
                part = (Part) ac.getOutputPartByName(name);
            }

            if (null == part) {
                bpmLogger.error("paraName (" + name + ") doesn't exist!");
                return null;
            }
            Parameter parameter = null;
            if (null != part.getRef() && !"".equals(part.getRef())) {
                parameter = getParameter(part.getRef());
                parameter.setName(part.getName());

            } else {
                parameter = new Parameter(actionName, "D", name, paratype, part.getRef(), part
                        .getType());
            }
            if (part.getDesc() != null) {
                parameter.setDesc(part.getDesc());
            } else {
                parameter.setDesc(parameter.getToken());
            }
            if (part.getToken() != null) {
                parameter.setToken(part.getToken());
            }
            if (part.getValue() != null) {
                parameter.setValue(part.getValue());
            }
            bpmLogger.debug("getDecisionParameter after ");
            return parameter;
        }
    }

    /**
     * Decision counterpart of getActionParameters, returning null in the same cases.
     */
    private Parameter[] getDecisionParameters(String actionName, String paratype) throws ParameterException {
        bpmLogger.info("getDecisionParameter before ");
        Part[] parts = null;
        bpmLogger.debug("actionName is " + actionName);
        DecisionHandlerC ac = ((DecisionHandlerC) decisionConfigs.get(actionName));
        if (null == ac) {
            bpmLogger.error("decision (" + actionName + ") doesn't exist!");
            return null;
        } else {
            if ("input".equals(paratype)) {
                parts = ac.getInputParts();
            } else if ("output".equals(paratype)) {
                parts = ac.getOutputParts();
            }

            if (null == parts) {
                bpmLogger.info(actionName + " " + paratype + " parameters is null!");
                return null;
            }
            Parameter[] paras = new Parameter[parts.length];
            for (int i = 0; i < parts.length; i++) {
                if (null != parts[i].getRef() && !"".equals(parts[i].getRef())) {
                    paras[i] = getParameter(parts[i].getRef());
                    paras[i].setName(parts[i].getName());
                } else {
                    paras[i] = new Parameter(actionName, "D", parts[i].getName(), paratype, parts[i]
                            .getRef(), parts[i].getType());
                }
                if (parts[i].getDesc() != null) {
                    paras[i].setDesc(parts[i].getDesc());
                } else {
                    paras[i].setDesc(paras[i].getToken());
                }
                if (parts[i].getToken() != null) {
                    paras[i].setToken(parts[i].getToken());
                }
                if (parts[i].getValue() != null) {
                    paras[i].setValue(parts[i].getValue());
                }
            }
            bpmLogger.debug("getDecisionParameter after ");
            return paras;
        }
    }

    private Parameter getDecisionParameter(String actionName, String name, String paratype, Object value)
            throws ParameterException {
        Parameter parameter = getDecisionParameter(actionName, name, paratype);
        if (parameter != null && value != null) {
            parameter.setValue(value);
        }
        return parameter;
    }

    /**
     * The key is handed to the Parameter constructor, and the node type, action name, paratype and
     * name read back from it select the configuration part. Only the part's non-null type, token
     * and value are copied, and no description is set. A node type other than "A" or "D" skips the
     * lookup and returns the parameter as the constructor built it.
     */
    public Parameter getParameter(String key) throws ParameterException {
        bpmLogger.debug("getParameter before ");
        bpmLogger.debug("Parameter's key is " + key);
        Parameter paraData = new Parameter(key);
        Part part = null;
        if ("A".equals(paraData.getNodeType())) {
            ActionC action = ((ActionC) actionConfigs.get(paraData.getActionName()));
            if (action == null) {
                bpmLogger.error(key + " is invalid! Action not found!");
                return null;
            } else {
                if ("input".equals(paraData.getParatype())) {
                    part = action.getInputPartByName(paraData.getName());
                } else if ("output".equals(paraData.getParatype())) {
                    part = action.getOutputPartByName(paraData.getName());
                }
                if (part == null) {
                    bpmLogger.error(key + " is invalid! Parameter Name not found!");
                    return null;
                }
                if (part.getType() != null) {
                    paraData.setType(part.getType());
                }
                if (part.getToken() != null) {
                    paraData.setToken(part.getToken());
                }
                if (part.getValue() != null) {
                    paraData.setValue(part.getValue());
                }
            }
        } else if ("D".equals(paraData.getNodeType())) {
            DecisionHandlerC decision = (DecisionHandlerC) decisionConfigs.get(paraData.getActionName());
            if (decision == null) {
                bpmLogger.error(key + " is invalid! Decision not found!");
                return null;
            } else {
                if ("input".equals(paraData.getParatype())) {
                    part = decision.getInputPartByName(paraData.getName());
                } else if ("output".equals(paraData.getParatype())) {
                    part = decision.getOutputPartByName(paraData.getName());
                }
                if (part == null) {
                    bpmLogger.error(key + " is invalid! Parameter Name not found!");
                    return null;
                }

                if (part.getType() != null) {
                    paraData.setType(part.getType());
                }
                if (part.getToken() != null) {
                    paraData.setToken(part.getToken());
                }
                if (part.getValue() != null) {
                    paraData.setValue(part.getValue());
                }
            }
        }
        bpmLogger.debug("getParameter after ");
        return paraData;
    }

    public Parameter[] getNodeParameters(String nodeName, String eventType, String actionName, String paratype)
            throws ParameterException {
        Node node = processDefinition.getNode(nodeName);
        if (node == null) {
            return null;
        }
        // The node category is the text of the node's toString before the first "(". For example
        // "Decision(check)" gives "Decision" and maps to "D"; every other category maps to "A". A
        // node with no "(" or an empty prefix returns null.
        int pos = node.toString().indexOf("(");
        String category = null;
        if (pos != -1) {
            category = node.toString().substring(0, pos);
        }
        if (null == category || "".equals(category)) {
            return null;
        }
        String nodeType = null;
        if ("Decision".equals(category)) {
            nodeType = "D";
        } else {
            nodeType = "A";
        }
        // A missing event, a null actionName or an event with no actions all return null.
        Event event = node.getEvent(eventType);
        if (event == null) {
            return null;
        }
        List events = event.getActions();
        if (actionName == null || events.size() == 0) {
            bpmLogger.error("actionName is null or aciton's size is 0");
            return null;
        }
        // The named action only has to be present on the event. Decision parameters are then
        // looked up by node name, because decisionConfigs is keyed that way, and action parameters
        // by action name. No match returns null.
        for (Iterator it = events.iterator(); it.hasNext();) {
            Action action = (Action) it.next();
            if (actionName.equals(action.getName())) {
                return getParameter("D".equals(nodeType) ? nodeName : actionName, nodeType, paratype);
            }
        }
        return null;
    }

    /**
     * Builds a Parameter directly from the given fields without consulting any parsed
     * configuration.
     */
    public Parameter getParameter(String actionName, String nodeType, String name, String paratype, String ref,
            String type) throws ParameterException {
        return new Parameter(actionName, nodeType, name, paratype, ref, type);
    }

    public Parameter getParameter(String actionName, String nodeType, String name, String paratype, String ref,
            String type, Object value) throws ParameterException {
        return new Parameter(actionName, nodeType, name, paratype, ref, type, value);
    }
}
