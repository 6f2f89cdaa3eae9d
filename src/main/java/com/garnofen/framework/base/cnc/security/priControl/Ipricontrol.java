/*
 * Declares six permission checks that each take one TransRecord and report a refusal only by
 * throwing a checked exception of their own type, so a caller learns which check failed from the
 * exception class; a method that returns normally means the record passed that check.
 */
package com.garnofen.framework.base.cnc.security.priControl;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.exception.AuthCheckException;
import com.garnofen.framework.base.exception.CashRangeException;
import com.garnofen.framework.base.exception.CurrencyException;
import com.garnofen.framework.base.exception.OtherPriException;
import com.garnofen.framework.base.exception.ServiceOverException;
import com.garnofen.framework.base.exception.TailOverException;

public interface Ipricontrol 
{
	/**
	 * 权限检查接口
	 * 该方法用来检查交易码
	 */
	public void serviceCheck(TransRecord record) throws ServiceOverException;
	
	/**
	 * 权限检查接口
	 * 该方法用来检查尾箱
	 */	
	public void tailCheck(TransRecord record) throws TailOverException;
	
	/**
	 * 权限检查接口
	 * 该方法用来检查币种
	 */		
	public void currencyCheck(TransRecord record) throws CurrencyException;
	
	/**
	 * 权限检查接口
	 * 该方法用来检查钞值
	 */		
	public void cashRange(TransRecord record) throws CashRangeException;
	
	/**
	 * 权限检查接口
	 * 该方法用来检查柜员主管权限
	 */		
	public void authCheckRange(TransRecord record) throws AuthCheckException;
	
	/**
	 * 权限检查接口
	 * 该方法用来检查其他权限
	 */		
	public void otherCheck(TransRecord record) throws OtherPriException;
}
