/*
 * Wraps one jBPM token and the node it sits on. It exposes the node's type, reads and writes
 * parameters through a ServiceContext over the token's execution context, and returns the Process
 * of the instance that owns the token. currentExecute signals the token once, while execute also
 * lets the owning Process run the automatic nodes that follow. retryExecute re-enters the node and
 * loopExecute fires its node-loop event. Failures in these methods are rethrown as BpmException
 * through BpmExceptionFactory.
 */
package com.garnofen.framework.base.bpm.model;

import com.garnofen.framework.base.bpm.context.Parameter;
import com.garnofen.framework.base.bpm.context.ParameterFactory;
import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.BpmException;
import com.garnofen.framework.base.bpm.exception.BpmExceptionFactory;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.Iterator;

import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.Transition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.Token;

public class ProcessNode {
    /**
     * Id of the jBPM node, not of the token; stays 0 when construction stops early.
     */
    private long id = 0;
    private Node node = null;
    private String nodeType = null;
    private Token token = null;
    private Process process = null;
    private ServiceContext context = null;
    /**
     * True when the node defines a "node-loop" event, the event loopExecute fires.
     */
    private boolean loop = false;
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(ProcessNode.class);

    public static ProcessNode getInstance(Node node, Token token) {
        return new ProcessNode(node, token);
    }

    /**
     * A null node or token stops construction and leaves every field at its default. The field
     * getters then return null, 0 or false, and the other methods throw NullPointerException.
     */
    private ProcessNode(Node node, Token token) {
        if (node == null) {
            return;
        }
        if (token == null) {
            return;
        }
        this.node = node;
        this.id = this.node.getId();
        String str = this.node.toString();
        int i = str.indexOf("(");
        // Type rule: the toString text before the first "(", which must be present.
        this.nodeType = str.substring(0, i);
        this.token = token;
        this.context = ServiceContext.getInstance(new ExecutionContext(this.token));
        // Wraps the token's own instance. For a token inside a sub-process this is the
        // sub-process, so execute continues automatic nodes there.
        this.process = Process.getInstance(this.token.getProcessInstance());

        if (this.node.getEvent("node-loop") != null) {
            this.loop = true;
        } else {
            this.loop = false;
        }
    }

    //set the value of the input parameter for a node
    public void setInputParameterValue(String scope, String name, Object value) throws ParameterException {
        bpmLogger.debug("setInputParameterValue before");
        // String values go through unserialize, while other values are stored as they are.
        Parameter p = ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(scope, "A", name, "input");
        if (value instanceof String) {
            p.unserialize((String) value);
        } else {
            p.setValue(value);
        }
        context.setParameter(p);
        bpmLogger.debug("setInputParameterValue after");
    }

    public long getId() {
        return this.id;
    }

    //get the value of the ouput parameter for a node
    public Object getOutputParameterValue(String scope, String name) throws ParameterException {
        bpmLogger.debug("getOutputParameterValue before");
        // Reads, through the context, the parameter declared as "output" for this scope and name.
        Object value = context.getParameter(ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(scope, "A", name, "output"));
        bpmLogger.debug("getOutputParameterValue after");
        return value;
    }

    public Object getInputParameterValue(String scope, String name, String type) throws ParameterException {
        bpmLogger.debug("getInputParameterValue before");
        Object value = null;
        // "local" reads the scoped input parameter and "global" reads the definition-level
        // parameter found by name alone, ignoring scope. Any other type, including null, returns
        // null.
        if ("local".equals(type)) {
            value = context.getParameter(ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(scope, "A", name, "input"));
        } else if ("global".equals(type)) {
            value = context.getParameter(ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(name));
        }
        bpmLogger.debug("getInputParameterValue after");
        return value;
    }

    public Object getOutputParameterValue(String scope, String name, String type) throws ParameterException {
        bpmLogger.debug("getOutputParameterValue before");
        Object value = null;
        // Same rule as getInputParameterValue; the global case looks up the same by-name parameter
        // as the input side.
        if ("local".equals(type)) {
            value = context.getParameter(ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(scope, "A", name, "output"));
        } else if ("global".equals(type)) {
            value = context.getParameter(ParameterFactory.getInstance(token.getProcessInstance().getProcessDefinition()).getParameter(name));
        }
        bpmLogger.debug("getOutputParameterValue after");
        return value;
    }

    //get the context
    public ServiceContext getContext() {
        return this.context;
    }

    //get the name of the node
    public String getName() {
        return node.getName();
    }

    //get the type of the node
    public String getNodeType() {
        return this.nodeType;
    }

    //execute the node which is the current node and signal to the transition which name is name
    public void currentExecute(String name) throws BpmException {
        bpmLogger.debug("currentExecute before");
        try {
            // Leaves by the leaving transition with this name.
            token.signal(name);
        } catch (Exception ex) {
            bpmLogger.error(BpmExceptionFactory.getInstance().getBpmException(ex));
            throw BpmExceptionFactory.getInstance().getBpmException(ex);
        }
        bpmLogger.debug("currentExecute after");
    }

    //execute the current node and automatic execute the nodes after the current one
    public void execute() throws BpmException {
        // Signals first so the automatic run starts from the token's new position.
        this.currentExecute();
        process.nodeAutoExecute();
    }

    //execute the node which is the current node
    public void currentExecute() throws BpmException {
        bpmLogger.debug("currentExecute before");
        try {
            // A fork's child token takes the available transition whose name equals its own. For
            // example, child token "approve" follows transition "approve", and if no name matches
            // nothing is signalled. Every other token takes the default transition through
            // signal().
            if ("Fork".equals(this.nodeType) && !token.isRoot() && token.getParent().getNode() == this.node) {//support for "AND"
                for (Iterator iter = token.getAvailableTransitions().iterator(); iter.hasNext(); ) {
                    Transition trans = (Transition) iter.next();
                    if (token.getName().equals(trans.getName())) {
                        token.signal(trans);
                        break;
                    }
                }
            } else {
                token.signal();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bpmLogger.error(BpmExceptionFactory.getInstance().getBpmException(ex));
            throw BpmExceptionFactory.getInstance().getBpmException(ex);
        }
        bpmLogger.debug("currentExecute after");
    }

    //retry current node
    public void retryExecute() throws BpmException {
        bpmLogger.debug("retryExecute before");
        try {
            // Enters the token's current node again with a new execution context, so the node's
            // enter behaviour runs once more. It uses the token's node, which can differ from node
            // once the token has moved.
            token.getNode().enter(new ExecutionContext(token));
        } catch (Exception ex) {
            bpmLogger.error(BpmExceptionFactory.getInstance().getBpmException(ex));
            throw BpmExceptionFactory.getInstance().getBpmException(ex);
        }
        bpmLogger.debug("retryExecute after");
    }

    //loop current node
    public void loopExecute() throws BpmException {
        bpmLogger.debug("execute before");
        try {
            // Fires only the node-loop event; the method itself does not signal the token.
            node.fireEvent("node-loop", new ExecutionContext(token));
        } catch (Exception ex) {
            bpmLogger.error(BpmExceptionFactory.getInstance().getBpmException(ex));
            throw BpmExceptionFactory.getInstance().getBpmException(ex);
        }
        bpmLogger.debug("execute after");
    }

    public boolean isLoop() {
        return this.loop;
    }

    //get the process which this node belong to
    public Process getProcess() {
        return process;
    }

    public void end() {
        // Ends the wrapped token through jBPM; the Process wrapper's cached ended flag is not
        // updated.
        token.end();
    }
}
