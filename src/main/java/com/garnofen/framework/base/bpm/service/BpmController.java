/*
 * Runs one web request against a process engine: processHandle reads a numeric command from the
 * message and dispatches it to create, submit data to, continue, cancel or end a process instance,
 * or to work on a single named node. Every step reads its inputs from the WebProcessMessage and
 * writes its results back into it: result code, process id, node name, action path, page url,
 * forward path and property values. The web process configuration links a web process name to a
 * process definition and links each node to a web action whose input and output sections list
 * properties and page paths. Each request runs between the assign handler's executeBefore and
 * executeAfter hooks and inside one ProcessTransactionManager transaction.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.assign.WorkflowExecuteAssignHandler;
import com.garnofen.framework.base.bpm.context.Parameterialize;
import com.garnofen.framework.base.bpm.exception.BpmException;
import com.garnofen.framework.base.bpm.exception.ParameterException;
import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.ProcessNode;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.web.config.Forward;
import com.garnofen.framework.base.bpm.web.config.Property;
import com.garnofen.framework.base.bpm.web.config.WebAction;
import com.garnofen.framework.base.bpm.web.config.WebProcess;
import com.garnofen.framework.base.bpm.web.config.WebProcessConfig;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

/**
 * @descriptions bpm 流程控制
 */
public class BpmController {

    protected static final BpmLogger bpmLogger = BpmLogger.getBpmLogger(BpmController.class);

    /**
     * BpmController singleton
     */
    private static final BpmController instance = new BpmController();

    /**
     * Hooks that processHandle calls around every request. The field stays null until
     * setWorkflowExecuteAssignHandler runs. While it is null, the executeBefore call throws
     * NullPointerException, so every processHandle call ends with result code 2.
     */
    private WorkflowExecuteAssignHandler workflowExecuteAssignHandler = null;

    /**
     * Taken from WebProcessManager when the singleton is built. Every lookup of a web process,
     * action or forward reads this field through getWebProcessConfig, so after a
     * setWebProcessConfig call, later requests resolve against the new config.
     */
    private WebProcessConfig webProcessConfig = null;

    /**
     * Returns the single eagerly built instance, so the handler and config fields are shared by
     * every caller.
     */
    public static BpmController getInstance() {

        return instance;
    }

    /**
     * Private, so the static field holds the only instance. It runs during class initialisation,
     * so WebProcessManager must already be able to supply its config when BpmController is first
     * touched.
     */
    private BpmController() {
        this.webProcessConfig = WebProcessManager.getInstance().getWebProcessConfig();
    }

    public WebProcessConfig getWebProcessConfig() {

        return this.webProcessConfig;
    }

    public void setWebProcessConfig(WebProcessConfig webProcessConfig) {

        this.webProcessConfig = webProcessConfig;
    }

    public WorkflowExecuteAssignHandler getWorkflowExecuteAssignHandler() {

        return workflowExecuteAssignHandler;
    }

    /**
     * Takes a fully qualified class name, loads the class with Class.forName and builds it through
     * its no-argument constructor. If the class does not implement WorkflowExecuteAssignHandler,
     * the cast throws ClassCastException, which is unchecked and is not among the declared
     * exceptions.
     */
    public void setWorkflowExecuteAssignHandler(String workflowExecuteAssignHandler)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {

        this.workflowExecuteAssignHandler = (WorkflowExecuteAssignHandler) Class.forName(workflowExecuteAssignHandler)
                .newInstance();
    }

    /**
     * Handles one request. The command string picks the operation, and all outcomes come back by
     * mutating webProcessMessage rather than through a return value or a thrown exception.
     */
    public void processHandle(WebProcessMessage webProcessMessage) {

        bpmLogger.debug("processHandle before");

        String command = webProcessMessage.getWebCmd().getCommand();
        bpmLogger.debug("command is " + command);

        // A null or empty command returns at once. No result code is written, no hook is called
        // and no transaction is started.
        if (null == command || "".equals(command)) {
            return;
        }

        // The result code starts at 0 and is only overwritten on failure. It becomes 2 when
        // executeBefore fails and 1 for any later failure.
        webProcessMessage.getWebCmd().setResultCode("0");

        try {
            // executeBefore runs before the transaction begins. If it throws, the method returns
            // right away, so no transaction is opened, executeAfter is never called and the
            // command is not cleared.
            this.getWorkflowExecuteAssignHandler().executeBefore(webProcessMessage);
        } catch (Exception e) {
            webProcessMessage.getWebCmd().setResultCode("2");
            bpmLogger.error("WorkflowExecuteAssignHandler executeBefore exception :" + e.getMessage());

            return;
        }

        try {
            // The transaction begins inside the try, so the finally block ends it on every path
            // from here on, including a bad command number or a failed operation.
            ProcessTransactionManager.getInstance().beginTransaction();

            // A non-numeric command such as "x" throws NumberFormatException, and the outer catch
            // sets result code 1. A number with no case, such as 5, does nothing and keeps result
            // code 0, but the transaction is still begun and ended and executeAfter still runs.
            switch (Integer.parseInt(command)) {

                /**
                 * 流程创建
                 */
                case 0:
                    // Each case catches only BpmException and turns it into result code 1. Other
                    // runtime exceptions from the operation, for example a NullPointerException,
                    // fall through to the outer catch, which sets the same code.
                    try {
                        this.processCreate2(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processCreate BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 流程数据输入
                 */
                case 1:
                    try {
                        this.processInput(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processInput BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 流程继续
                 */
                case 2:
                    try {
                        this.processContinue(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processContinue BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 流程取消
                 */
                case 3:
                    try {
                        this.cancelProcess(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processCancel BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 流程结束
                 */
                case 4:
                    try {
                        this.endProcess2(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processEnd BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 单节点流程创建
                 */
                case 9:
                    try {
                        this.processNodeCreate(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processNodeCreate BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 单节点流程数据输入
                 */
                case 12:
                    try {
                        this.processNodeInput(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processNodeInput BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 单节点流程继续
                 */
                case 21:
                    try {
                        this.processNodeContinue(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processNodeContinue BpmException is " + e.getMessage());
                    }
                    break;

                /**
                 * 单节点流程继续
                 */
                case 22:
                    try {
                        // Unlike case 21, which asks the assign handler for the node by user, this
                        // case asks for it by the process id and node name in the message.
                        this.processNodeContinueByName(webProcessMessage);
                    } catch (BpmException e) {
                        webProcessMessage.getWebCmd().setResultCode("1");
                        bpmLogger.error(" processNodeContinue BpmException is " + e.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // Catches parse errors and any non-BpmException thrown by an operation. The finally
            // block still runs afterwards.
            webProcessMessage.getWebCmd().setResultCode("1");
            bpmLogger.error(" ProcessException is " + e.getMessage());
        } finally {
            try {
                // endTransaction is attempted even after a failed operation. If it throws,
                // executeExceptionHandler is given the message, a failure in that handler is only
                // logged, and the result code becomes 1.
                ProcessTransactionManager.getInstance().endTransaction();
            } catch (Exception e) {
                try {
                    this.getWorkflowExecuteAssignHandler().executeExceptionHandler(webProcessMessage);
                } catch (Exception e1) {
                    bpmLogger.error("WorkflowExecuteAssignHandler executeExceptionHandler exception :" + e1.getMessage());
                }
                webProcessMessage.getWebCmd().setResultCode("1");
                bpmLogger.error("EndTransaction ProcessException is " + e.getMessage());
            }

            try {
                // executeAfter runs after the transaction has ended, whatever the outcome, and a
                // failure here also sets result code 1.
                this.getWorkflowExecuteAssignHandler().executeAfter(webProcessMessage);
            } catch (Exception e) {
                webProcessMessage.getWebCmd().setResultCode("1");
                bpmLogger.error("WorkflowExecuteAssignHandler executeAfter exception :" + e.getMessage());
            }
            /*at end,clear cmd*/
            webProcessMessage.getWebCmd().setCommand("");
        }

        bpmLogger.debug("processHandle after");
    }

    /**
     * Creates a process instance for the web process named in the command. It resolves that name
     * through the config to a process definition, creates the instance, records the web process
     * name and the user in its context, and executes the creator's first ready node. It then shows
     * the view for whichever node is ready next.
     */
    private void processCreate2(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processCreate before");

        //web process name
        String webProcessName = webProcessMessage.getWebCmd().getProcessName();
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        //web process config
        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        if (webProcessConfig == null) {
            throw new BpmException("webProcessConfig is null!");
        } else {
            bpmLogger.debug("webProcessConfig is " + webProcessConfig);
        }

        //web process
        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess is null!");
        } else {
            bpmLogger.debug("webProcess is " + webProcess);
        }

        //user
        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        //process definition name
        String processDefinitionName = webProcess.getProcessRef();
        bpmLogger.info("processDefinitionName is " + processDefinitionName);
        // The web process points to a process definition through its processRef. An empty
        // reference is rejected before any instance is created.
        if (processDefinitionName == null || "".equals(processDefinitionName)) {
            throw new BpmException("processDefinitionName is null!");
        }

        //process instance
        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().processCreate(processDefinitionName);
        if (process == null) {
            throw new BpmException("process is null!");
        }

        bpmLogger.debug("process id is " + process.getId());
        // The id is written into the command before the node runs, so it stays there even if a
        // later step throws.
        webProcessMessage.getWebCmd().setProcessId(process.getId());

        // WEB_PROCESS_NAME is read back by later commands and by the display methods to find the
        // web process again. USER_NAME is overwritten with the acting user by several later
        // commands.
        process.getContext().setAttribute("WEB_PROCESS_NAME", webProcessName);
        process.getContext().setAttribute("USER_NAME", username);

        // If no node is ready for the creator, creation is reported as failed, although the
        // instance has already been created and its id written into the command.
        ProcessNode processNode = process.getReadyNodeByUser(username);
        bpmLogger.debug("processNode is " + processNode);

        if (processNode == null) {
            throw new BpmException("processNode is null!");
        }

        processNode.execute();

        // The ready node is looked up again after execute, so the name written is the node ready
        // now, not necessarily the node that just ran.
        webProcessMessage.getWebCmd().setNodeName(process.getReadyNodeByUser(username).getName());
        this.displayProcessView(process, webProcessMessage);

        bpmLogger.debug("processCreate after");
    }

    /**
     * Follows the same creation steps as processCreate2, but the first node is filled from the
     * request's input properties before it runs. The page shown is that same node's output rather
     * than the next ready node, and no node name is written into the command.
     */
    private void processNodeCreate(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processNodeCreate before");

        String webProcessName = webProcessMessage.getWebCmd().getProcessName();
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.info("webProcessName is " + webProcessName);
        }

        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        if (webProcessConfig == null) {
            throw new BpmException("webProcessConfig is null!");
        } else {
            bpmLogger.debug("webProcessConfig is " + webProcessConfig);
        }

        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess is null!");
        } else {
            bpmLogger.debug("webProcess is " + webProcess);
        }

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        String processDefinitionName = webProcess.getProcessRef();
        if (processDefinitionName == null || "".equals(processDefinitionName)) {
            throw new BpmException("processDefinitionName is null!");
        } else {
            bpmLogger.info("processDefinitionName is " + processDefinitionName);
        }

        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().processCreate(processDefinitionName);
        if (process == null) {
            throw new BpmException("process is null!");
        }

        bpmLogger.debug("process id is " + process.getId());
        webProcessMessage.getWebCmd().setProcessId(process.getId());

        process.getContext().setAttribute("WEB_PROCESS_NAME", webProcessName);
        process.getContext().setAttribute("USER_NAME", username);

        ProcessNode processNode = process.getReadyNodeByUser(username);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        }
        bpmLogger.debug("processNode is " + processNode);

        // The action is chosen by the action path sent in the command, within the web process
        // named in the command.
        WebAction wa = this.findWebAction(webProcessMessage.getWebCmd().getAction(), webProcessName);
        if (wa == null) {
            throw new BpmException("webAction (" + webProcessMessage.getWebCmd().getAction() + ") is null!");
        }

        bpmLogger.debug("webAction is " + wa.getPath());

        // Input values are copied into the node before execute, so the node runs with the
        // submitted data.
        this.fillNodeFromProperties(processNode, wa, webProcessMessage);
        processNode.execute();

        this.displayProcessNodeView(processNode, "output", webProcessMessage);

        bpmLogger.debug("processNodeCreate after");
    }

    /**
     * Submits form data to the user's ready node in an existing instance. It then either advances
     * the process or, for a looping node, runs the same node again and shows it again.
     */
    private void processInput(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processInput before");

        String processId = webProcessMessage.getWebCmd().getProcessId();
        if (processId == null || "".equals(processId)) {
            throw new BpmException("processId is null!");
        } else {
            bpmLogger.debug("processId is " + processId);
        }

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        WebAction wa = null;
        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().findProcessInstanceById(processId);
        if (process == null) {
            throw new BpmException("process(" + processId + ") is null!");
        } else {
            bpmLogger.debug("process is " + process);
        }

        ProcessNode processNode = process.getReadyNodeByUser(username);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        }

        // Replaces the user stored at creation, so the process context names the user of this
        // request.
        processNode.getProcess().getContext().setAttribute("USER_NAME", username);
        bpmLogger.debug("processNode is " + processNode);

        // The web process name must be readable from the node's context under WEB_PROCESS_NAME; if
        // it is absent or empty, the request is aborted.
        String webProcessName = (String) processNode.getContext().getAttribute("WEB_PROCESS_NAME");
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        wa = this.findWebAction(webProcessMessage.getWebCmd().getAction(), webProcessName);
        if (wa == null) {
            throw new BpmException("webAction(" + webProcessMessage.getWebCmd().getAction() + " is null!");
        } else {
            bpmLogger.debug("webAction is " + wa.getPath());
            bpmLogger.debug("webAction output path is " + wa.getOutput().getPath());
            bpmLogger.debug("webAction input path is " + wa.getInput().getPath());
        }

        // Values are written into the node before the loop check, so both branches run with the
        // submitted data.
        this.fillNodeFromProperties(processNode, wa, webProcessMessage);

        // A non-looping node executes once, and the view moves on to the next node ready for the
        // user. A looping node runs loopExecute and stays on screen: its output page is shown when
        // the action has a non-empty output path, otherwise its input page is shown again. For
        // example, an output path of /list.jsp shows output, while a null or empty output path
        // shows input.
        if (!processNode.isLoop()) {

            bpmLogger.debug("loop is " + processNode.isLoop());

            processNode.execute();
            this.displayProcessView(process, webProcessMessage);
        } else {
            processNode.loopExecute();
            if (null != wa.getOutput().getPath() && !"".equals(wa.getOutput().getPath())) {
                this.displayProcessNodeView(processNode, "output", webProcessMessage);
            } else {
                this.displayProcessNodeView(processNode, "input", webProcessMessage);
            }
            bpmLogger.info("processInput after");
        }
    }

    /**
     * Works like processInput, but the node is picked by the node name in the command rather than
     * by user. It calls execute with no loop check, and the response always shows that node's
     * output section.
     */
    private void processNodeInput(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processNodeInput before");

        String processId = webProcessMessage.getWebCmd().getProcessId();
        if (processId == null || "".equals(processId)) {
            throw new BpmException("processId is null!");
        } else {
            bpmLogger.debug("processId is " + processId);
        }

        String processNodeName = webProcessMessage.getWebCmd().getNodeName();
        bpmLogger.debug("processNodeName is " + processNodeName);

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        WebAction wa = null;
        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().findProcessInstanceById(processId);
        if (process == null) {
            throw new BpmException("process(" + processId + ") is null!");
        } else {
            process.getContext().setAttribute("USER_NAME", username);
            bpmLogger.debug("process is " + process);
        }

        // The node name comes straight from the command, typically the name written there by a
        // previous command 21 or 22.
        ProcessNode processNode = process.getReadyNodeByNodeName(processNodeName);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        } else {
            bpmLogger.debug("processNode is " + processNode);
        }

        String webProcessName = (String) processNode.getContext().getAttribute("WEB_PROCESS_NAME");
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        wa = this.findWebAction(webProcessMessage.getWebCmd().getAction(), webProcessName);
        if (wa == null) {
            throw new BpmException("webAction(" + webProcessMessage.getWebCmd().getAction() + ") is null!");
        } else {
            bpmLogger.debug("webAction is " + wa.getPath());
            bpmLogger.debug("webAction output path is " + wa.getOutput().getPath());
            bpmLogger.debug("webAction input path is " + wa.getInput().getPath());
        }

        this.fillNodeFromProperties(processNode, wa, webProcessMessage);
        processNode.execute();

        this.displayProcessNodeView(processNode, "output", webProcessMessage);

        bpmLogger.debug("processNodeInput after");
    }

    /**
     * Runs the user's ready node without taking any input and shows the next view. It is also
     * called from displayProcessView when the ready node's action has no output path and no input
     * section. Such pageless nodes are therefore executed one after another until one with a page
     * is reached.
     */
    private void processContinue(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processContinue before");

        String processId = webProcessMessage.getWebCmd().getProcessId();
        if (processId == null || "".equals(processId)) {
            throw new BpmException("processId is null!");
        } else {
            bpmLogger.debug("processId is " + processId);
        }

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().findProcessInstanceById(processId);
        if (process == null) {
            throw new BpmException("process(" + processId + ") is null!");
        } else {
            process.getContext().setAttribute("USER_NAME", username);
            bpmLogger.debug("process is " + process);
        }

        ProcessNode processNode = process.getReadyNodeByUser(username);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        }

        bpmLogger.debug("processNode is " + processNode);

        processNode.execute();
        this.displayProcessView(process, webProcessMessage);

        bpmLogger.debug("processContinue after");
    }

    /**
     * Asks the node-assign handler for the node assigned to the user and executes nothing. It
     * writes that node's process id and name into the command so a following command 12 can
     * address it, and then shows the node's input page.
     */
    private void processNodeContinue(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processNodeContinue before");

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        ProcessNode processNode = NodeAssignManager.getInstance().getNodeAssignHandler().getAssignNodeByUser(webProcessMessage);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        } else {
            bpmLogger.debug("processNode is " + processNode.getName());
        }

        webProcessMessage.getWebCmd().setProcessId(processNode.getProcess().getId());
        bpmLogger.debug("processId is " + processNode.getProcess().getId());
        webProcessMessage.getWebCmd().setNodeName(processNode.getName());

        this.displayProcessNodeView(processNode, "input", webProcessMessage);

        bpmLogger.debug("processNodeContinue after");
    }

    private void processNodeContinueByName(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processNodeContinue before");

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        String processId = webProcessMessage.getWebCmd().getProcessId();
        bpmLogger.debug("processId is " + processId);

        String processNodeName = webProcessMessage.getWebCmd().getNodeName();
        bpmLogger.debug("processNodeName is " + processNodeName);

        // The handler receives the whole message. The process id and node name in the command are
        // then overwritten with those of the node it returns.
        ProcessNode processNode = NodeAssignManager.getInstance().getNodeAssignHandler().getAssignNodeByProcessIdAndNodeName(webProcessMessage);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        } else {
            // Records the acting user in the process context before the view is built.
            processNode.getProcess().getContext().setAttribute("USER_NAME", username);
            bpmLogger.debug("processNode is " + processNode.getName());
        }

        webProcessMessage.getWebCmd().setProcessId(processNode.getProcess().getId());
        bpmLogger.debug("processId is " + processNode.getProcess().getId());
        webProcessMessage.getWebCmd().setNodeName(processNode.getName());
        this.displayProcessNodeView(processNode, "input", webProcessMessage);

        bpmLogger.debug("processNodeContinue after");
    }

    /**
     * Ends the instance named by the id in the command through ProcessManager. Both display
     * methods also call it when the process has already reached its end.
     */
    private void endProcess2(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processEnd before");

        String processId = webProcessMessage.getWebCmd().getProcessId();
        if (processId == null || "".equals(processId)) {
            throw new BpmException("processId is null!");
        } else {
            bpmLogger.debug("processId is " + processId);
        }

        ProcessManager.getInstance().endProcessById(processId);

        bpmLogger.debug("processEnd after");
    }

    /**
     * Ends an instance and turns the forward name in the command into that forward's configured
     * path. The forward name and the process id are both checked before the instance is touched.
     */
    private void cancelProcess(WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("processCancel before");

        String forwardName = webProcessMessage.getWebCmd().getForward();
        if (forwardName == null || "".equals(forwardName)) {
            throw new BpmException("forwardName is null!");
        } else {
            bpmLogger.debug("forwardName is " + forwardName);
        }

        String processId = webProcessMessage.getWebCmd().getProcessId();
        if (processId == null || "".equals(processId)) {
            throw new BpmException("processId is null!");
        } else {
            bpmLogger.debug("processId is " + processId);
        }

        com.garnofen.framework.base.bpm.model.Process process = ProcessManager.getInstance().findProcessInstanceById(processId);
        if (process == null) {
            throw new BpmException("process(" + processId + ") is null!");
        } else {
            bpmLogger.debug("process is " + process);
        }

        // The web process name is read from the context before the process is ended, because the
        // forward is looked up in that web process.
        String webProcessName = (String) process.getContext().getAttribute("WEB_PROCESS_NAME");
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        ProcessManager.getInstance().endProcess(process);
        // On entry the command's forward field holds the forward name; forwardProcess overwrites
        // it with the configured path.
        this.forwardProcess(forwardName, webProcessName, webProcessMessage);

        bpmLogger.debug("processCancel after");
    }

    /**
     * Picks the page for the node now ready for the user. It finds the web action bound to that
     * node's name, then fills and dispatches either the action's output section or its input
     * section, or continues the process when the action has no page.
     */
    private void displayProcessView(com.garnofen.framework.base.bpm.model.Process process, WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("displayProcessView before");

        String username = webProcessMessage.getWebUser().getName();
        bpmLogger.debug("username is " + username);

        // After the process is ended, the method still goes on to look up a ready node for the
        // user.
        if (process.isEnd()) {
            this.endProcess2(webProcessMessage);
        }

        ProcessNode processNode = process.getReadyNodeByUser(username);
        if (processNode == null) {
            throw new BpmException("processNode is null!");
        }

        String processNodeName = processNode.getName();
        bpmLogger.debug("processNode name is " + processNodeName);

        String webProcessName = (String) processNode.getContext().getAttribute("WEB_PROCESS_NAME");
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        bpmLogger.debug("webProcessConfig is " + webProcessConfig);

        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess(" + webProcessName + ") is null!");
        } else {
            bpmLogger.debug("webProcess is " + webProcess);
        }

        // The action is matched by the node name through getWebActionByJbpmActionOwnerNode, not by
        // the action path that findWebAction uses.
        WebAction wa = webProcess.getWebActionByJbpmActionOwnerNode(processNodeName);
        if (wa == null) {
            throw new BpmException("webAction(" + processNodeName + ") is null!");
        } else {
            bpmLogger.debug("webAction is " + wa.getPath());
            bpmLogger.debug("webAction output path is " + wa.getOutput().getPath());
            bpmLogger.debug("webAction input path is " + (wa.getInput() == null ? null : wa.getInput().getPath()));
        }

        // The wa == null test can never be true, because a null action was already rejected above.
        // If the input section is null but the output path is set, the next branch shows output.
        if (wa == null || (wa.getOutput().getPath() == null && wa.getInput() == null)) {
            // Reached when the action has no output path and no input section, so this node has no
            // page. The process is continued, and processContinue calls this method again for the
            // next ready node.
            this.processContinue(webProcessMessage);
        } else if (wa.getOutput().getPath() != null && (wa.getInput() == null || wa.getInput().getPath() == null)) {
            // Output is shown only when an output path exists and the input section or its path is
            // missing. For example, output /done.jsp with an input path of null shows output.
            this.fillPropertiesFromNode(processNode, wa, "output", webProcessMessage);
            this.dispatchWebAction(wa, "output", webProcessMessage);
        } else {
            // All remaining cases show input, including an action that has both an output path and
            // an input path, where input wins.
            this.fillPropertiesFromNode(processNode, wa, "input", webProcessMessage);
            this.dispatchWebAction(wa, "input", webProcessMessage);
        }

        bpmLogger.debug("displayProcessView after");
    }

    /**
     * Shows the page for a given node rather than for the user's ready node, and the caller
     * chooses whether the output or the input section is used. A dispatch type other than output
     * or input passes every check but fills and dispatches nothing, so the command's action and
     * url keep their old values.
     */
    private void displayProcessNodeView(ProcessNode processNode, String dispatchType, WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("displayProcessNodeView before");

        // Ending the process does not stop the method; the page lookup below still runs.
        if (processNode.getProcess().isEnd()) {
            this.endProcess2(webProcessMessage);
        }

        if (dispatchType == null || "".equals(dispatchType)) {
            throw new BpmException("type is null!");
        }

        String processNodeName = processNode.getName();
        bpmLogger.debug("processNode name is " + processNodeName);

        String webProcessName = (String) processNode.getContext().getAttribute("WEB_PROCESS_NAME");
        if (webProcessName == null || "".equals(webProcessName)) {
            throw new BpmException("webProcessName is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
        }

        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        if (webProcessConfig == null) {
            throw new BpmException("webProcessConfig is null!");
        } else {
            bpmLogger.debug("webProcessConfig is " + webProcessConfig);
        }

        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess(" + webProcessName + ") is null!");
        } else {
            bpmLogger.debug("webProcess is " + webProcess);
        }

        WebAction webAction = webProcess.getWebActionByJbpmActionOwnerNode(processNodeName);
        if (webAction == null) {
            throw new BpmException("webAction(" + processNodeName + " )is null!");
        } else {
            bpmLogger.debug("webAction is " + webAction.getPath());
            bpmLogger.debug("webAction output path is " + webAction.getOutput().getPath());
            bpmLogger.debug("webAction input path is " + (webAction.getInput() == null ? null : webAction.getInput().getPath()));

            if ("output".equals(dispatchType)) {
                this.fillPropertiesFromNode(processNode, webAction, "output", webProcessMessage);
                this.dispatchWebAction(webAction, "output", webProcessMessage);
            } else if ("input".equals(dispatchType)) {
                this.fillPropertiesFromNode(processNode, webAction, "input", webProcessMessage);
                this.dispatchWebAction(webAction, "input", webProcessMessage);
            }
        }

        bpmLogger.debug("displayProcessNodeView after");
    }

    /**
     * 将process的属性设置到webprocess的属性中
     *
     * @param processNode
     * @param wa
     * @param type
     * @param webProcessMessage
     * @throws ParameterException
     */

    private void fillPropertiesFromNode(ProcessNode processNode, WebAction wa, String type, WebProcessMessage webProcessMessage) throws ParameterException {

        bpmLogger.debug("p2rFillValue before");

        Property[] propertyList = null;
        // type selects which section of the action is filled. Input properties read the node's
        // input parameters and output properties read its output parameters; any other type is
        // rejected.
        if (type == null) {
            throw new ParameterException("propertyType is null!");
        } else if ("input".equals(type)) {
            propertyList = wa.getInput().getProperty();
        } else if ("output".equals(type)) {
            propertyList = wa.getOutput().getProperty();
        } else {
            throw new ParameterException("propertyType is error!");
        }

        // A null property array is an error. An empty array passes, and an empty list is set on
        // the web data.
        if (propertyList == null) {
            throw new ParameterException("propertyList is null!");
        } else {
            bpmLogger.debug("webAction " + type + " propertyList'size is " + propertyList.length);
        }

        for (int i = 0; i < propertyList.length; i++) {
            Property property = propertyList[i];
            bpmLogger.debug("webAction " + type + " property name is " + property.getName());
            bpmLogger.debug("webAction " + type + " property type is " + property.getType());
            bpmLogger.debug("webAction " + type + " property ref is " + property.getRef());
            bpmLogger.debug("webAction " + type + " property scope is " + property.getScope());

            Object value = null;
            if ("input".equals(type)) {
                // Each value is looked up under the name of the action's getJbpmAction, together
                // with the property's ref and scope.
                value = processNode.getInputParameterValue(wa.getJbpmAction().getName(), property.getRef(), property.getScope());
            } else if ("output".equals(type)) {
                value = processNode.getOutputParameterValue(wa.getJbpmAction().getName(), property.getRef(), property.getScope());
            }

            // A missing value becomes an empty string, so every property ends up holding a
            // non-null string.
            if (value == null) {
                value = "";
            }

            String v = null;
            // Parameterialize values are stored in their own serialized form. Any other value uses
            // toString, so an Integer 42 becomes "42", and an empty string stays empty.
            if (value != null && !"".equals(value) && value instanceof Parameterialize) {
                v = ((Parameterialize) value).serialize();
            } else {
                v = value.toString();
            }

            // Logs the value the property held before setValue, not the value about to be written.
            bpmLogger.debug("webAction " + type + " property value is " + property.getValue());
            property.setValue(v);
        }

        // The filled array is handed to the web data as a whole, which is how the page receives
        // the node's values.
        webProcessMessage.getWebData().setProperty(propertyList);

        bpmLogger.debug("p2rFillValue after");
    }

    /**
     * Copies submitted form values into the node's input parameters, always using the action's
     * input section. Each property maps a web field name to a node parameter ref. For example, a
     * property named amount with ref orderAmount writes the request's amount value into node
     * parameter orderAmount.
     */
    private void fillNodeFromProperties(ProcessNode processNode, WebAction wa, WebProcessMessage webProcessMessage) throws ParameterException, ProcessException {

        bpmLogger.debug("r2pFillValue before");

        Property[] propertyList = wa.getInput().getProperty();
        if (propertyList == null) {
            throw new ParameterException("propertyInList is null!");
        } else {
            bpmLogger.debug("webAction input propertyList'size is " + propertyList.length);
        }

        for (int i = 0; i < propertyList.length; i++) {

            Property property = propertyList[i];

            bpmLogger.debug("webAction input property name is " + property.getName());
            bpmLogger.debug("webAction input property type is " + property.getType());
            bpmLogger.debug("webAction input property ref is " + property.getRef());
            bpmLogger.debug("webAction input property scope is " + property.getScope());

            // read-only properties are not written back into the node
            if (!("read".equals(property.getType()))) {
                String value = null;
                value = webProcessMessage.getWebData().getPropertyByName(property.getName());
                // Values reach the node as the strings read from the web data; nothing here
                // mirrors the Parameterialize serialization used in fillPropertiesFromNode.
                processNode.setInputParameterValue(wa.getJbpmAction().getName(), property.getRef(), value);

                bpmLogger.debug("webAction input property value is " + property.getValue());
            }
        }

        bpmLogger.debug("r2pFillValue before");
    }

    /**
     * Records which page to show by writing the action's path and the chosen section's page path
     * into the command; nothing is forwarded here. A type other than input or output returns
     * without writing either value.
     */
    private void dispatchWebAction(WebAction wa, String dispatchType, WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("dispatch before");

        String path = null;
        if (dispatchType == null || "".equals(dispatchType)) {
            throw new BpmException("forwardType is null!");
        } else if ("input".equals(dispatchType)) {
            path = wa.getInput().getPath();
        } else if ("output".equals(dispatchType)) {
            path = wa.getOutput().getPath();
        } else {
            return;
        }

        bpmLogger.debug("forward path is " + path);

        // The action path is stored alongside the url, so the next request can send it back and
        // findWebAction can find the same action.
        webProcessMessage.getWebCmd().setAction(wa.getPath());
        webProcessMessage.getWebCmd().setUrl(path);

        bpmLogger.debug("dispatch after");
    }

    /**
     * Resolves a forward name to its configured path within the given web process. An unknown web
     * process or forward name aborts with BpmException before the command is changed.
     */
    private void forwardProcess(String forwardName, String webProcessName, WebProcessMessage webProcessMessage) throws BpmException {

        bpmLogger.debug("forward before");

        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        if (webProcessConfig == null) {
            throw new BpmException("webProcessConfig is null!");
        } else {
            bpmLogger.debug("webProcessConfig is " + webProcessConfig);
        }

        bpmLogger.debug("forwardName is " + forwardName);
        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess(" + webProcessName + ") is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
            bpmLogger.debug("webProcess is " + webProcess);
        }

        Forward forward = webProcess.getForwardByName(forwardName);
        if (forward == null) {
            throw new BpmException("forward(" + forwardName + ") is null!");

        } else {
            bpmLogger.debug("forward is " + forward.getPath());
        }

        // The name the caller passed in is replaced in the command by the forward's path.
        webProcessMessage.getWebCmd().setForward(forward.getPath());

        bpmLogger.debug("forward after");
    }

    /**
     * Find the WebAction within the specified WebProcess.
     *
     * @param actionName     web action name
     * @param webProcessName web process name
     */
    private WebAction findWebAction(String actionName, String webProcessName) throws BpmException {

        // Returns null when the web process has no action with that path, and every caller turns
        // that null into a BpmException. An unknown web process name throws here instead.
        bpmLogger.debug("findWebAction before");

        WebProcessConfig webProcessConfig = this.getWebProcessConfig();
        if (webProcessConfig == null) {
            throw new BpmException("webProcessConfig is null!");
        } else {
            bpmLogger.debug("webProcessConfig is " + webProcessConfig);
        }

        WebProcess webProcess = webProcessConfig.getWebProcess(webProcessName);
        if (webProcess == null) {
            throw new BpmException("webProcess(" + webProcessName + ") is null!");
        } else {
            bpmLogger.debug("webProcessName is " + webProcessName);
            bpmLogger.debug("webProcess is " + webProcess);
        }

        bpmLogger.debug("findWebAction after");

        return webProcess.getWebActionByPath(actionName);
    }
}
