/*
 * Checks a request's client-supplied channel date against the server's current date, but only for
 * requests that SystemChannelCode selects by their service journal sequence. Both dates are
 * compared as yyyy/MM/dd strings. On a mismatch, the server date is written into the response
 * content as a one-field result structure, which the caller can send back.
 */
package com.garnofen.framework.base.service.journal;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Field;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Fields;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.ResultStructure;
import com.garnofen.framework.base.cnc.transfer.reqres.reqresModel.contentModel.Structures;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class ChannelDateutil {
	
	private static Logger logger = Logger.getLogger(ChannelDateutil.class.getCanonicalName());
	/**
	 * Returns true when the check is skipped or the dates match exactly. Returns false on a
	 * mismatch, after the response structures have been replaced.
	 */
	public static boolean channelDatecharge(TransRecord transRecord){
		
		String channelDate="";
		boolean result = SystemChannelCode.getChannelCode(transRecord);
		// Requests not selected by the prefix check pass without their header date being read.
		if(!result){
			return true;
		}
		else{
			channelDate = transRecord.getRequest().getHeader().getChannelDate();
			logger.info("服务编号为："+transRecord.getRequest().getHeader().getServiceCode());
			logger.info("客户端时间为："+channelDate);
		}
		String serverDate ="";
		
		serverDate = ChannelDateutil.formatBasicDateToString();
		
 	
		// The trimmed client date must equal the server string character for character, so a date
		// in another format, such as yyyy-MM-dd, fails here.
		if(null == channelDate || "".equals(channelDate) || !channelDate.trim().equals(serverDate)){
		 Structures structures = new Structures();
   		 ResultStructure resultStructure = new ResultStructure();
   		 Field field = new Field();
         field.setFieldName("timevalue");
         field.setFieldRealityValue(serverDate);
   		 resultStructure.setResultName("TimerFormat");
   		 resultStructure.setResultType("200");
   		 resultStructure.setFieldsNumber("1");
   		 Fields fields = new Fields();
   		 fields.setField(field);
   		 resultStructure.setFields(fields);
   		 structures.setResultStructure(resultStructure);
   		 transRecord.getResponse().getContent().setStructures(structures);//在响应中设置返回的结构字段
   		 return false;
		}else{
			 // A date that matches only after trimming, such as one with a trailing space, fails
			 // this exact comparison. It falls through to return false without any response
			 // structure being set.
			 if(channelDate.equals(serverDate)){
				 return true;
			 }
		}
		return false;
	}
	
	//将当前日短格式yyyy/MM/dd转换为字符窜
	public static String formatBasicDateToString() {
		// Building the formatter per call keeps this static method usable from several threads,
		// since SimpleDateFormat instances are not thread-safe. The date comes from the JVM
		// default time zone.
		SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
		return format.format( new Date());
	}
	
	
	public static void main(String[] args) {
	}

}
