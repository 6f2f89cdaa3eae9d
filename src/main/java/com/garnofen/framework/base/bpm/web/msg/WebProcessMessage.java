/*
 * Converts a process message between an XML string and three in-memory parts: user, command and
 * data. parseXml decodes the string with the given charset, parses it with the XmlBeans
 * WebProcessMsgDocument type, and copies each present element into its part. writeToXml does the
 * reverse: it builds a fresh document, fills the user and command elements by BeanUtils name
 * matching and the data element through WebData.addPropertyTypes, then saves the document to a
 * string. The constructor creates all three parts, so either method can be called without any
 * setter.
 */
package com.garnofen.framework.base.bpm.web.msg;

import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.util.XmlParser;
import com.garnofen.framework.bpm.web.msg.WebCmdType;
import com.garnofen.framework.bpm.web.msg.WebDataType;
import com.garnofen.framework.bpm.web.msg.WebProcessMsgDocument;
import com.garnofen.framework.bpm.web.msg.WebUserType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;

public class WebProcessMessage implements Serializable {

    private WebUser webUser = null;

    private WebCmd webCmd = null;

    private WebData webData = null;
    
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(XmlParser.class);

    /**
     * Empty parts let parseXml copy into existing objects and let writeToXml read them before
     * anything else has been set.
     */
    public WebProcessMessage() {
        webUser = new WebUser();
        webCmd = new WebCmd();
        webData = new WebData();
    }

    /* 
     * 用XmlBeans解析xml文件，把各元素值放入WebUser、WebCmd、WebData对象中
     */
    public void parseXml(String xml, String encoding) throws Exception {
        // Data properties are merged into webData's map: names missing from the XML keep their
        // earlier entries, and a WebData element with no Property children leaves the map
        // unchanged.
        bpmLogger.debug("parseXml before");
        ByteArrayInputStream bais = null;
        try {
            // getBytes throws UnsupportedEncodingException for an unknown charset name. The XML
            // parser then decodes these bytes by the document's own declaration, so encoding has
            // to name the same charset or non-ASCII text is misread.
            bais= new ByteArrayInputStream(xml.getBytes(encoding));
            bpmLogger.debug("ByteArrayInputStream is "+bais);
            WebProcessMsgDocument webProcessMsgDoc = WebProcessMsgDocument.Factory.parse(bais);
            if(webProcessMsgDoc == null) {
                return;
            }
            // The user and command elements are optional; when one is absent, its part keeps its
            // current values.
            if (webProcessMsgDoc.getWebProcessMsg().getWebUser() != null) {
                BeanUtils.copyProperties(this.webUser, webProcessMsgDoc.getWebProcessMsg().getWebUser());
            }
            
            if (webProcessMsgDoc.getWebProcessMsg().getWebCmd() != null) {
                BeanUtils.copyProperties(this.webCmd, webProcessMsgDoc.getWebProcessMsg().getWebCmd());
            }
            
            //将XmlBeans对象PropertyType转换为Property对象保存到WebData中
            if (
                webProcessMsgDoc.getWebProcessMsg().getWebData() != null && 
                webProcessMsgDoc.getWebProcessMsg().getWebData().getPropertyArray().length != 0) {
                webData.setPropertyTypes(webProcessMsgDoc.getWebProcessMsg().getWebData().getPropertyArray());
            }
            
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            if(bais != null) {
                bais.close();
            }
        }
    }

    /* 
     * 生成webProcessMsg结构对象，将WebUser、WebCmd、WebData中成员变量的值放入WebProcessMsg，生成xml
     */
    public String writeToXml(String encoding) throws Exception {
        // Each call builds a new document. All three elements are always added, and a part set to
        // null just leaves its element empty instead of failing.
        WebProcessMsgDocument webProcessMsgDoc = WebProcessMsgDocument.Factory.newInstance();
        ByteArrayOutputStream baos = null;
        String xmlContent = null;
        try {
            baos = new ByteArrayOutputStream();
            WebProcessMsgDocument.WebProcessMsg processMsg = webProcessMsgDoc.addNewWebProcessMsg();
            WebCmdType webCmd = processMsg.addNewWebCmd();
            if(this.webCmd != null) {
                BeanUtils.copyProperties(webCmd,this.webCmd);
            }
            WebUserType webUser = processMsg.addNewWebUser();
            if(this.webUser != null) {
                BeanUtils.copyProperties(webUser,this.webUser);
            }
            WebDataType webData = processMsg.addNewWebData();
            if(this.webData != null) {
                this.webData.addPropertyTypes(webData);
            }
            webProcessMsgDoc.save(baos);
            // Decodes the saved bytes with the given charset; an unknown name throws
            // UnsupportedEncodingException.
            xmlContent = baos.toString(encoding);
        }
        catch (Exception e) {
            throw e;
        }finally {
        	if(baos != null) {
        		baos.close();
        	}
        }
        return xmlContent;
    }

    public WebUser getWebUser() {
        return webUser;
    }

    public void setWebUser(WebUser user) {
        webUser = user;
    }

    public WebCmd getWebCmd() {
        return webCmd;
    }

    public void setWebCmd(WebCmd cmd) {
        webCmd = cmd;
    }

    public WebData getWebData() {
        return webData;
    }

    public void setWebData(WebData data) {
        this.webData = data;
    }

    /**
     * Parses a fixed sample holding every user and command attribute and two properties, and
     * prints the stack trace of any exception; a successful parse prints nothing.
     */
    public static void main(String[] args) {
        WebProcessMessage webProcessMessage = new WebProcessMessage();
        String encoding = "UTF-8";
        String xml = "<?xml version='1.0' encoding='UTF-8'?>"
                + "<WebProcessMsg>"
                + "<WebUser name='张三' org='org' role='role' privilege='privilege' remark='remark'></WebUser>"
                + "<WebCmd action='action' command='command' nodeName='nodeName' nodeId='nodeId' processId='processId'"
                + " processName='processName'"
                + " url='url' forward='forward' resultCode='resultCode' remark='remark'></WebCmd>"
                + "<WebData>"
                + "<Property name='Property1' value='value1'></Property>"
                + "<Property name='Property2' value='value2'></Property>"
                + "</WebData>"
                + "</WebProcessMsg>";
        try {
            webProcessMessage.parseXml(xml, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
