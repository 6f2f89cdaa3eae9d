/*
 * Builds a plain-text layout from a list of FieldEntity items, each placed at the column and row
 * given by its PrintOption. init fills the list with sample entries. getDDUStringToPrint then
 * writes each printable entry's value into its row string at its column, padding with spaces or
 * overwriting earlier text, and joins the rows with newlines. main runs init and then
 * getDDUStringToPrint, and ignores the string it returns.
 */
package com.garnofen.framework.base.todiscard.print;

import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.PrintOption;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: </p>
 * <p>Description: 打印机打印接口使用的类</p>
 */

public class Printer {
    /**
     * Raw list of FieldEntity, read in insertion order; that order decides which text wins where
     * two fields overlap on a row.
     */
    List entities=new ArrayList();

    public Printer() {
    }



    public void init(){
        FieldEntity entity1=new FieldEntity();
        PrintOption option=new PrintOption();
        entity1.setRealityValue("我们是好人！");
        option.setPringX(20);
        option.setPringY(2);
        entity1.setPrintOption(option);
        this.entities.add(entity1);


        entity1=new FieldEntity();
        option=new PrintOption();
        entity1.setRealityValue("祖国您好！");
        option.setPringX(50);
        option.setPringY(2);
        entity1.setPrintOption(option);
        this.entities.add(entity1);


        entity1=new FieldEntity();
        option=new PrintOption();
        entity1.setRealityValue("人民万岁！");
        option.setPringX(50);
        option.setPringY(1);
        entity1.setPrintOption(option);
        this.entities.add(entity1);

        entity1=new FieldEntity();
        option=new PrintOption();
        entity1.setRealityValue("家庭！");
        option.setPringX(50);
        option.setPringY(3);
        entity1.setPrintOption(option);
        this.entities.add(entity1);
         entity1=new FieldEntity();
              option=new PrintOption();
              entity1.setRealityValue("[测试串]");
              option.setPringX(10);
              option.setPringY(3);
              entity1.setPrintOption(option);
              this.entities.add(entity1);

              entity1=new FieldEntity();
                            option=new PrintOption();
                             entity1.setRealityValue("[HELLO]");
                            option.setPringX(2);
                            option.setPringY(5);
                            entity1.setPrintOption(option);
                            this.entities.add(entity1);
    }


    public String getDDUStringToPrint(){
      List rowData=new ArrayList();
      int columnCount=0;
    int rowCount=0;
    //说明有数据要打印
    String rt="";
      if(null!=this.entities){
       String lineStr="";
       if(this.entities.size()>0){
         for(int i=0;i<this.entities.size();i++){
           int countX=-1;
           int countY=-1;
           int flag=0;
           int lineNum=-1;  //用来表示是不是在同一行
           lineStr = "";
           flag=0;
           FieldEntity entity=(FieldEntity)this.entities.get(i);
           // Entries whose print flag is 0 add nothing to the layout.
           if(entity.getPrintflag()==0||null==entity){//当entity为空或者打印标记为0时忽略
             continue;
           }
           String transformStr=null;

           PrintOption printOption=entity.getPrintOption();
           // With transform flag 1 the value goes through getDictionData, which returns an empty
           // string, so such a field writes no characters but can still create its row.
           if(entity.getTransformFlag()==1){
             transformStr=getDictionData(entity.getTransformType(),entity.getRealityValue().trim());
           }
           else{
             transformStr=entity.getRealityValue().trim();
           }

           int valueLength=transformStr.length();
           // Without a PrintOption, row and column stay −1, so the value is appended as a new row
           // at the end with no leading spaces.
           if(null!=printOption){
             countY=printOption.getPringY();
             countX=printOption.getPringX();
             printOption.getPringM();
           }
           //执行打印内容部分
           String tempStr="";
           String oldTempStr="";
           // For an existing row, a column inside it overwrites valueLength characters starting
           // there, and a column past its end pads the row with spaces before appending. For
           // example, if row 3 holds 50 spaces and then a value, a 5-character value at column 10
           // keeps columns 0–9, fills 10–14 and keeps the rest from column 15.
           if(countY>=0&&countY<rowData.size()){
             oldTempStr=(String)rowData.get(countY);
             if(countX<oldTempStr.length()){
               String str1=oldTempStr.substring(0, countX);
               String str2=((countX)+valueLength)<oldTempStr.length()
                       ?oldTempStr.substring((countX)+valueLength,oldTempStr.length()):"";
               tempStr=str1+transformStr+str2;
             }
             else{
               tempStr=oldTempStr;
               for(int j=0;j<(countX-oldTempStr.length());j++){
                 tempStr+=" ";
               }
               tempStr+=transformStr;
             }
             rowData.set(countY,tempStr);
           }
           else{
             // rowCount always equals rowData.size(), so this appends blank rows until the list
             // reaches row countY; a field for row 5 with 4 rows present adds an empty row 4
             // first.
             for(int k=rowCount;k<countY;k++){
                 rowData.add("");
                 rowCount++;
             }
             for(int k=0; k<countX; k++){ //添加空格到val串中，即指定偏移量
                   lineStr += " ";
               }
               lineStr += transformStr;
               rowData.add(lineStr);
               rowCount++;
           }
          }
        }
      }



      //经过循环之后所有的数据都存放到了rowData里面，再串起来就是我所要的串了
      for(int i=0;i<rowData.size();i++){
        // Every row, the last included, ends with a newline; with no rows the result is an empty
        // string.
        rt+=(String)rowData.get(i);
        rt+="\n";
      }
      return rt;
    }

    /**
     * Ignores both arguments and returns an empty string.
     */
    public String getDictionData(String code,String dicKey){
      //暂不做字典转换，返回空串
      return "";
    }


    public static void main(String[] args) {
       Printer printer=new Printer();
       printer.init();
       printer.getDDUStringToPrint();
    }
}
