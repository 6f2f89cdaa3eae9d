/*
 * Wraps a jBPM process instance. It gives the instance's id, definition name, persistence flag and
 * end state, saves the instance through the shared JbpmContext, and finds the tokens waiting in
 * it, including tokens inside sub-processes. Ready nodes are gathered by walking all tokens while
 * skipping Join tokens and most Fork tokens. Each is returned as a ProcessNode: as a list, as a
 * map keyed by node name, or one at a time, filtered by node name or by a user the
 * NodeAssignManager authorizes. nodeAutoExecute signals every ready node that is not a State until
 * only State nodes wait or the instance ends.
 */
package com.garnofen.framework.base.bpm.model;

import com.garnofen.framework.base.bpm.context.ServiceContext;
import com.garnofen.framework.base.bpm.exception.BpmException;
import com.garnofen.framework.base.bpm.exception.BpmExceptionFactory;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.service.NodeAssignManager;
import com.garnofen.framework.base.bpm.service.ProcessTransactionManager;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;

public class Process implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * String form of the jBPM instance id, re-read by save and update because saving assigns it;
     * setId can overwrite it.
     */
    private String id;
    private ProcessDefinition processDefinition = null;
    private ProcessInstance processInstance = null;
    private String processDefinitionName = null;
    private boolean persistent = false;
    /**
     * Cached flag, updated only by isEnd and end; call isEnd for the current state.
     */
    private boolean ended = false;
    private ContextInstance contextInstance = null;
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(Process.class);

    public static Process getInstance(ProcessInstance processInstance) {
        return new Process(processInstance);
    }

    /**
     * A null instance is logged and leaves every field at its default, so methods that touch the
     * instance throw NullPointerException.
     */
    private Process(ProcessInstance processInstance) {
        bpmLogger.debug("Process before");
        if (processInstance == null) {
            bpmLogger.error("processInstance is null! ");
            return;
        }
        this.processInstance = processInstance;
        this.id = String.valueOf(processInstance.getId());
        contextInstance = processInstance.getContextInstance();
        this.processDefinitionName = this.processInstance.getProcessDefinition().getName();
        bpmLogger.debug("ProcessDefinitionName is " + processDefinitionName);
        // The suffix decides persistence: "Order-P" gives true, while "Order-T" or any other name
        // keeps the default false.
        if (this.processDefinitionName.endsWith("-P")) {
            bpmLogger.debug("Process id is " + this.id);
            this.persistent = true;
        } else if (this.processDefinitionName.endsWith("-T")) {
            this.persistent = false;
        }
        bpmLogger.debug("Persistent is " + this.persistent);
        bpmLogger.debug("Process after");
    }

    //get the context
    public ServiceContext getContext() {
        // Wraps the ContextInstance taken from the instance at construction.
        return ServiceContext.getInstance(contextInstance);
    }

    //update
    public void update() throws ProcessException {
        // Saves only the instance, not its definition, through the JbpmContext held by the
        // transaction manager, then re-reads the id the save may assign.
        ProcessTransactionManager.getInstance().getJbpmContext().save(this.processInstance);
        this.id = String.valueOf(this.processInstance.getId());
    }

    //save
    public void save() throws ProcessException {
        // A definition not saved yet (id 0: a transient "-T" one) is deployed before the instance.
        // The id is re-read afterwards because it is assigned by the save.
        org.jbpm.JbpmContext jbpmContext = ProcessTransactionManager.getInstance().getJbpmContext();
        if (processInstance.getProcessDefinition().getId() == 0) jbpmContext.deployProcessDefinition(processInstance.getProcessDefinition());
        jbpmContext.save(this.processInstance);
        this.id = String.valueOf(this.processInstance.getId());
    }

    //检验流程是否已经结束
    public boolean isEnd() {
        // Refreshes the cached flag from jBPM on each call.
        ended = processInstance.hasEnded();
        return ended;
    }

    //get the id of the process instance
    public String getId() {
        return this.id;
    }

    //get the name of the process definition
    public String getProcessDefinitionName() {
        return this.processDefinitionName;
    }

    //according to the node's name(only),get the ProcessNode object
    public ProcessNode getReadyNodeByNodeName(String nodeName) {
        bpmLogger.debug("getReadyNodeByNodeName before");
        // Takes the first token, in findAllTokens order, that sits on a node with exactly this
        // name. Fork and Join tokens can match here, and sub-process tokens are not walked. If the
        // matching token started a sub-process, the node is paired with that sub-process's root
        // token.
        List tokenList = processInstance.findAllTokens();
        bpmLogger.debug("TokenList's size is " + tokenList.size());
        for (Token token : (List<Token>) tokenList) {
            bpmLogger.debug("Token is " + token);
            Node node = token.getNode();
            bpmLogger.debug("NodeName is " + node.getName());
            if (node.getName().equals(nodeName)) {
                if (token.getSubProcessInstance() == null) {
                    bpmLogger.debug("getReadyNodeByNodeName after");
                    return ProcessNode.getInstance(node, token);
                } else {
                    bpmLogger.debug("getReadyNodeByNodeName after");
                    return ProcessNode.getInstance(node, token.getSubProcessInstance().getRootToken());
                }
            }
        }
        bpmLogger.debug("getReadyNodeByNodeName after");
        return null;
    }

    //according to the user and the process instance,get the ready node
    public ProcessNode getReadyNodeByUser(String user) {
        return findReadyNodeByUser(user, this.processInstance);
    }

    //according to the user and the node name,get the ready node
    public ProcessNode getReadyNodeByNodeName(String user, String nodeName) {
        // Looks the node up in the map built from every non-Fork, non-Join token, so with
        // duplicate names the last token collected wins. It then asks the assign handler whether
        // the user may act on the node, passing the name of the definition, main or sub-process,
        // that holds it.
        ProcessNode processNode = (ProcessNode) getReadyNodeMap().get(nodeName);
        if (processNode != null
                && NodeAssignManager.getInstance().getNodeAssignHandler().isAuthorized(user, findReadyNodeDefinitionName(nodeName, processInstance), nodeName)) {
            return processNode;
        } else {
            return null;
        }
    }

    //name of the process definition owning the ready node kept in getReadyNodeMap() for this node name
    private String findReadyNodeDefinitionName(String nodeName, ProcessInstance pi) {
        String name = null;
        // Walks every token, recursing into sub-processes, and overwrites name on each match, so
        // the last match in walk order wins and null is returned when none matches. The walk order
        // is the same as in collectReadyNodeMap, so the name fits the node the map kept.
        for (Token token : (List<Token>) pi.findAllTokens()) {
            Node node = token.getNode();
            String nodeStr = node.toString();
            // The node type is the toString text before the first "(", so "Fork(split)" gives
            // "Fork"; text with no "(" makes substring throw.
            String nodeType = nodeStr.substring(0, nodeStr.indexOf("("));
            if (nodeType.equals("Fork") || nodeType.equals("Join")) {
                continue;
            }
            if (token.getSubProcessInstance() == null) {
                if (node.getName().equals(nodeName)) name = pi.getProcessDefinition().getName();
            } else {
                String subName = findReadyNodeDefinitionName(nodeName, token.getSubProcessInstance());
                if (subName != null) name = subName;
            }
        }
        return name;
    }

    //according to the user,process instance,get the ready node
    private ProcessNode findReadyNodeByUser(String user, ProcessInstance pi) {
        bpmLogger.debug("getReadyNodeByUser(user,process) before");
        List<Token> tokenList = pi.findAllTokens();
        // Returns the first token in walk order whose node the handler authorizes for the user
        // under this instance's definition name; Fork and Join tokens are never candidates.
        for (Token token : tokenList) {
            Node node = token.getNode();
            String nodeStr = node.toString();
            int tmpInt = nodeStr.indexOf("(");
            String type = nodeStr.substring(0, tmpInt);
            if (type.equals("Fork") || type.equals("Join")) {
                continue;
            }
            bpmLogger.debug("SubProcess is " + token.getSubProcessInstance());
            // Goes into a sub-process and returns its result when found; otherwise goes on with
            // the tokens that come after it.
            if (token.getSubProcessInstance() != null) {
                ProcessNode subNode = findReadyNodeByUser(user, token.getSubProcessInstance());
                if (subNode != null) {
                    bpmLogger.debug("getReadyNodeByUser(user,process) after");
                    return subNode;
                }
                continue;
            }

            if (NodeAssignManager.getInstance().getNodeAssignHandler().isAuthorized(user, pi.getProcessDefinition().getName(), node.getName())) {
                bpmLogger.debug("getReadyNodeByUser(user,process) after");
                return ProcessNode.getInstance(node, token);
            }
        }
        bpmLogger.debug("getReadyNodeByUser(user,process) after");
        return null;
    }

    //get the ready HashMap
    public HashMap getReadyNodeMap() {
        // Builds a fresh map on each call, keyed by node name. A later token on a node with the
        // same name, including one inside a sub-process, replaces the earlier entry.
        HashMap hp = new HashMap();
        collectReadyNodeMap(hp, this.processInstance);
        return hp;
    }

    //return a ArrayList of all the ready nodes
    public List getAllReadyNodeList() {
        // Builds a fresh list on each call, with one ProcessNode per waiting token. A token that
        // started a sub-process is replaced by the nodes inside that sub-process.
        List processNodeList = new ArrayList();
        collectReadyNodes(processNodeList, processInstance);
        return processNodeList;
    }

    //according to a ProcessInstance,add the nodes which are ready into the arrayList,be used by the getAllReadyNodeList().
    private void collectReadyNodes(List processNodeList, ProcessInstance processInstance) {
        bpmLogger.debug("getReadyNodeList(processNodeList,processInstance) before");
        List tokenList = processInstance.findAllTokens();
        bpmLogger.debug("tokenList'size is " + tokenList.size());
        for (Token token : (List<Token>) tokenList) {
            bpmLogger.debug("token is " + token);
            Node node = token.getNode();
            bpmLogger.debug("NodeName is " + node.getName());
            String nodeStr = node.toString();
            int i = nodeStr.indexOf("(");
            String nodeType = nodeStr.substring(0, i);
            bpmLogger.debug("NodeType is " + nodeType);
            // Join tokens never count. A Fork token counts only when it is a child whose parent
            // still sits on the same Fork; these are the branches ProcessNode.currentExecute
            // signals one by one. Any other token on a Fork, such as the root token, is skipped.
            if (nodeType.equals("Join")) continue;
            if (nodeType.equals("Fork") && (token.isRoot() || token.getParent().getNode() != node)) {
                continue;
            }
            bpmLogger.debug("SubProcess is " + token.getSubProcessInstance());
            if (token.getSubProcessInstance() == null) {
                processNodeList.add(ProcessNode.getInstance(node, token));
            } else {
                // Recurses to any depth of nested sub-processes.
                collectReadyNodes(processNodeList, token.getSubProcessInstance());
            }
        }
        bpmLogger.debug("getReadyNodeList(processNodeList,processInstance) after");
    }

    //according to a ProcessInstance, add the nodes which are ready into the hashMap, be used by the getReadyNodeMap().
    private void collectReadyNodeMap(HashMap map, ProcessInstance processInstance) {
        bpmLogger.debug("getReadyNodeMap(processNodeMap,processInstance) before");
        List tokenList = processInstance.findAllTokens();
        bpmLogger.debug("tokenList'size is " + tokenList.size());
        for (Token token : (List<Token>) tokenList) {
            bpmLogger.debug("token is " + token);
            Node node = token.getNode();
            bpmLogger.debug("NodeName is " + node.getName());
            String nodeStr = node.toString();
            int i = nodeStr.indexOf("(");
            String nodeType = nodeStr.substring(0, i);
            bpmLogger.debug("NodeType is " + nodeType);
            if (nodeType.equals("Fork") || nodeType.equals("Join")) {
                continue;
            }

            bpmLogger.debug("SubProcess is " + token.getSubProcessInstance());
            if (token.getSubProcessInstance() == null) {
                map.put(node.getName(), ProcessNode.getInstance(node, token));
            } else {
                collectReadyNodeMap(map, token.getSubProcessInstance());
            }
        }
        bpmLogger.debug("getReadyNodeMap(processNodeMap,processInstance) after");
    }

    /**
     * Repeats passes until the instance ends or a pass finds only State nodes, re-collecting the
     * ready list each pass because signalling moves tokens to new nodes. For example, [State,
     * Node] signals the Node and loops again, while [State] or an empty list stops.
     */
    public void nodeAutoExecute() throws BpmException {
        ProcessNode processNode = null;
        ServiceContext context = null;
        boolean hasReadyAutoExecNode = true;
        Exception ex = null;
        BpmException bpmException = null;
        try {
            while (!processInstance.hasEnded() && hasReadyAutoExecNode) {
                hasReadyAutoExecNode = false;
                List currentReadyNodes = this.getAllReadyNodeList();
                int len = currentReadyNodes.size();
                for (int c = 0; c < len; c++) {
                    if ("State".equals(((ProcessNode) currentReadyNodes.get(c)).getNodeType())) {
                        continue;
                    }
                    hasReadyAutoExecNode = true;
                    ((ProcessNode) currentReadyNodes.get(c)).currentExecute();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and rethrown as the BpmException the factory picks from the
            // failure's cause type.
            ex = e;
            ex.printStackTrace();
            bpmException = BpmExceptionFactory.getInstance().getBpmException(ex);
            bpmLogger.error(bpmException);
            throw BpmExceptionFactory.getInstance().getBpmException(ex);
        }
    }

    /**
     * Overwrites the id until the next save or update re-reads it from the instance.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void end() {
        processInstance.end();
        this.ended = processInstance.hasEnded();
    }

    public boolean isPersistent() {
        return this.persistent;
    }
}
