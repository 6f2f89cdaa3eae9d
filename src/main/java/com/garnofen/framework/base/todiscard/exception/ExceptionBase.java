package com.garnofen.framework.base.todiscard.exception;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.NestElement;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.todiscard.exception.business.BaseAppException;
import com.garnofen.framework.base.util.data.DateFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * Error description copied into a response's error section by transfoToTR; null fields are left
 * out of the output.
 */
public class ExceptionBase extends BaseAppException implements IExceptionBase {
    private String domain;                  //所属模块
    private String type;                    //错误类型   
    private String flag;
    private int level;                      //错误级别
    private String id;                      //错误ID
    private String number;                  //序号
    private String name;                    //错误名称
    private String desc;                    //错误描述
    private int handlerType=-1;               //处理器类型。取值参考IExceptionHandler
    private String handler;                 //处理引用
    private RetCodeObj details;          //返回码对象
    private String scenarioID;              //场景ID
    private String esID;                    //原子服务ID
    private String asID;                    //应用服务ID
    private String componentID;             //组件ID
    private String flowID;                  //流程ID
    private List expParaList;               //异常捕获时的参数
    private String errorMessageDefine;       //异常自定义信息
    /**
     * Stamped when the object is built, not when it is thrown or converted.
     */
    private String exceptionDate = DateFormatUtil.changeDateToString(new Date());
    private String errorDefineFlag;          //异常定义标志，用户异常定义类标记。
    private Exception exception;                //原始异常
    
    /**
     * Replaces the error result structure of tr and returns tr; a null tr gets a new TransRecord,
     * which the caller only sees through the return value.
     */
    public TransRecord transfoToTR(TransRecord tr) {
        //判断如果传进来的是null，则初始化一下
        if(tr==null){
            tr = new TransRecord();
        }
        ResultStructure rs = new ResultStructure();
        String preNameforRt = "ErrorMessage";
        String resultName ;

        // Any non-null errorDefineFlag, even an empty one, switches to the short name. With domain
        // "SYS" it gives "ErrorMessage_SYS@" plus the date.
        if(null!=errorDefineFlag){
            resultName = preNameforRt+"_"
            +domain+"@"+ getExceptionDate();
        }else{
            // With type "E", id "SE", number "000" it gives "ErrorMessage_E-SE-000@" plus the
            // date; null parts print as "null".
            resultName = 
                preNameforRt+"_"
                     +type+"-"+id+"-"+
                        number+"@"+ getExceptionDate();
        }
                 
        rs.setResultName(resultName);
        Fields fs = new Fields();
        setTransField(
                "domain", domain, fs);
        setTransField(
                "type", type, fs);
        setTransField(
                "id", id, fs);
        setTransField(
                "number", number, fs);
        setTransField(
                "name", name, fs);
        setTransField(
                "flag", flag, fs);
        // level and handlerType are ints, so these two fields are always written; handlerType is
        // "-1" when never set.
        setTransField(
                "level", level + "", fs);
        setTransField(
                "desc", desc, fs);    
        setTransField(
                "componentID",componentID,fs);
        setTransField(
                "flowID",flowID,fs);
        setTransField(
                "scenarioID",scenarioID,fs);
        setTransField(
                "esID",esID,fs);
        setTransField(
                "asID",asID,fs);
        setTransField("handler", handler, fs);
        setTransField("handlerType", handlerType + "", fs);
        setTransField("exceptionDate", exceptionDate , fs);
        
        // details becomes a nested field "1" holding both a structure and a table, unlike the flat
        // string fields.
        if (details != null) {
            Field f = new Field();
            f.setFieldName("details");
            f.setNestedFlag("1");
            NestElement ne = new NestElement();
            ResultStructure rsNe = details.transRetCodeToResultStructure();
            ne.setResultStructure(rsNe);
            ne.setResultTable(details.transTechDetailsToResultTable());
            f.setNestElement(ne);
            fs.setField(f);
        }
        rs.setFields(fs);
        // Assumes the response, its status and its errors object already exist in tr.
        tr.getResponse()
          .getResponseStatus()
          .getErrors()
          .setResultStructure(rs);
        return tr;
    }
    
     
    /**
     *    @return Returns the domain.
     */
    public String getDomain() {
        return domain;
    }
    
    
    /**
     * @param domain The domain to set.
     */
    public void setDomain(String domain) {
        this.domain = domain;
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
     * @return Returns the level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level The level to set.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * @param number The number to set.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the desc.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc The desc to set.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return Returns the handlerType.
     */
    public int getHandlerType() {
        return handlerType;
    }

    /**
     * @param handlerType The handlerType to set.
     */
    public void setHandlerType(int handlerType) {
        this.handlerType = handlerType;
    }

    /**
     * @return Returns the handler.
     */
    public String getHandler() {
        return handler;
    }

    /**
     * @param handler The handler to set.
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * @return Returns the details.
     */
    public RetCodeObj getDetails() {
        return details;
    }

    /**
     * @param details The details to set.
     */
    public void setDetails(RetCodeObj details) {
        this.details = details;
    }

    /**
     *    @return Returns the scenarioID.
     */
    public String getScenarioID() {
        return scenarioID;
    }
    
    /**
     *    @param scenarioID The scenarioID to set.
     */
    public void setScenarioID(String scenarioID) {
        this.scenarioID = scenarioID;
    }

    /**
     *    @return Returns the esID.
     */
    public String getEsID() {
        return esID;
    }
    
    /**
     *    @param esID The esID to set.
     */
    public void setEsID(String esID) {
        this.esID = esID;
    }

    /**
     * @return Returns the componentID.
     */
    public String getComponentID() {
        return componentID;
    }
    
    /**
     * @param componentID The componentID to set.
     */
    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    /**
     * @return Returns the flag.
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @param flag The flag to set.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * @return Returns the asID.
     */
    public String getAsID() {
        return asID;
    }

    /**
     * @param asID The asID to set.
     */
    public void setAsID(String asID) {
        this.asID = asID;
    }

    /**
     * @return Returns the flowID.
     */
    public String getFlowID() {
        return flowID;
    }

    /**
     * @param flowID The flowID to set.
     */
    public void setFlowID(String flowID) {
        this.flowID = flowID;
    }

    /**
     * @return Returns the expParaList.
     */
    public List getExpParaList() {
        return expParaList;
    }
    
    /**
     * @param paraList The expParaList to set.
     */
    public void setExpParaList(List paraList) {
        this.expParaList = paraList;
    }

    //添加返回字段，值为null时不添加
    public void setTransField(String name, String value,
        Fields fs) {
        // value is checked after the Field is built; a null value adds nothing to fs.
        Field f = new Field();
        if(null==value){
            return;
        }
        f.setFieldName(name);
        f.setFieldRealityValue(value);
        fs.setField(f);
    }
    
    public ExceptionBase() {
        super();
    }

    public Exception getEx()
    {
       return this.exception;
    }

    public void setEx(Exception ex)
    {
       this.exception = ex;
    }
    
    public ExceptionBase(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

    public ExceptionBase(String arg0) {
        super(arg0);
    }
    
    public String getErrorMessageDefine() {
        return errorMessageDefine;
    }

    public void setErrorMessageDefine(String errorMessageDefine) {
        this.errorMessageDefine = errorMessageDefine;
    }

    public String getErrorDefineFlag() {
        return errorDefineFlag;
    }

    public void setErrorDefineFlag(String errorDefineFlag) {
        this.errorDefineFlag = errorDefineFlag;
    }
    
    public String getExceptionDate() {
        return exceptionDate;
    }

    public void setExceptionDate(String value) {
        this.exceptionDate = value;
    }
}
