/*
 * Implements the permission checks in one pattern: resolve the request's teller number, ask the
 * injected PriQueryService for that teller's limits or allowed values, and throw the check's
 * exception when the number is missing, the query returns null, or the request falls outside the
 * result. PriQueryService and SecurityCodeMapping arrive through setters and must be set before
 * any check runs, and only serviceCheck uses the mapping. otherCheck has an empty body and passes
 * every record.
 */
package com.garnofen.framework.base.cnc.security.priControl;

import com.garnofen.framework.base.cnc.security.PriQueryService;
import com.garnofen.framework.base.cnc.security.SecurityCodeMapping;
import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.exception.AuthCheckException;
import com.garnofen.framework.base.exception.CashRangeException;
import com.garnofen.framework.base.exception.CurrencyException;
import com.garnofen.framework.base.exception.OtherPriException;
import com.garnofen.framework.base.exception.ServiceOverException;
import com.garnofen.framework.base.exception.TailOverException;

import java.util.List;

public class PriCheckControl implements Ipricontrol 
{
	private PriQueryService priQueryService;

	/*
	 * ************************************
	 * START	安全服务码映射表
	 * 交易码与方法名的映射
	 * *************************************
	 */
	private SecurityCodeMapping securityCodeMapping;

	public SecurityCodeMapping getScmp() {
		return securityCodeMapping;
	}

	public void setScmp(SecurityCodeMapping scmp) {
		this.securityCodeMapping = scmp;
	}
	/*
	 * *************************************
	 * END	安全服务码映射表
	 * *************************************
	 */
	
	/**
	 * 权限检查接口
	 * 该方法用来检查柜员主管权限
	 */		
	public void authCheckRange(TransRecord record) throws AuthCheckException 
	{
		String opr = record.getRequest().getHeader().getSecurity().getOperater();//柜员
		String fjs = record.getRequest().getHeader().getFrontJournalSequence();//前置流水号	
		// A front journal sequence of at least 29 characters overrides the header operator with
		// its characters at indexes 18 through 27, so a 30-character sequence yields a
		// 10-character teller number; shorter sequences leave the header value in place.
		if (fjs!=null && !"".equals(fjs) && fjs.length()>28){
			opr = fjs.substring(18, 28);//得到前置中的柜员号
		}
		String authAmount = "";//授权金额
		// The literal text "null" is rejected alongside null and empty, so a teller number written
		// out from a null value never reaches the query.
		if(opr==null || "".equals(opr) || "null".equals(opr)){
			throw new AuthCheckException("系统错误，柜员号不正确");
		}else{
			List<String> data = priQueryService.queryAuthCheckRange(opr);
		
			if(data == null)
				throw new AuthCheckException();
			// The list must hold at least two entries, or get throws IndexOutOfBoundsException
			// instead of AuthCheckException; element 0, held in max, acts as the lower bound and
			// element 1 as the upper bound.
			String max = data.get(0);
			int result1 = authAmount.compareTo(data.get(1));
            int result2 = authAmount.compareTo(max);
            // Bounds are compared with String.compareTo, which orders text rather than numbers, so
            // "9" sorts after "10"; the amount passes when it equals either bound or sorts between
            // them.
            if (result1 <= 0 && result2>= 0){
				// 在授权金额范围内，通过
			}
            else{
                throw new AuthCheckException();
			}
		}
	}

	/**
	 * 权限检查接口
	 * 该方法用来检查钞值
	 */		
	public void cashRange(TransRecord record) throws CashRangeException 
	{
		String cashAmount = "";//取款金额
		
		String opr = record.getRequest().getHeader().getSecurity().getOperater();//柜员
		if(opr==null || "".equals(opr) || "null".equals(opr)){
			throw new CashRangeException("系统错误，柜员号出错");
		}else{
			List<String> data = priQueryService.queryCashRange(opr);//得到柜员的钞值范围下限和上限
		
			if(data == null)
				throw new CashRangeException();
            // Same bound layout as the authorization check: element 0 is the lower limit and
            // element 1 the upper, both inclusive and compared as text.
            String max = data.get(0);
			int result1 = cashAmount.compareTo(data.get(1));
			int result2 = cashAmount.compareTo(max);
            if (result1 <= 0 && result2>= 0){
            	// 在钞值限额范围内，通过
            }
            else  
                throw new CashRangeException();
		}
	}

	/**
	 * 权限检查接口
	 * 该方法用来检查币种
	 */		
	public void currencyCheck(TransRecord record) throws CurrencyException 
	{
		String currencyType = "";//币种
		
		String opr = record.getRequest().getHeader().getSecurity().getOperater();//柜员
		
		if(opr==null || "".equals(opr) || "null".equals(opr)){
			throw new CurrencyException("系统错误，柜员号出错");
		}else{
			List<String> data = priQueryService.queryCurrency(opr);//得到柜员的币种权限
		
			if(data == null)
				throw new CurrencyException();
			// Membership uses the list's contains, so the currency code must equal an entry
			// exactly, including case and any spaces.
			if (!data.contains(currencyType)){
				throw new CurrencyException();
			}
		}		
	}

	/**
	 * 权限检查接口
	 * 该方法用来检查其他权限
	 */		
	public void otherCheck(TransRecord record) throws OtherPriException 
	{
	}

	/**
	 * 权限检查接口
	 * 该方法用来检查交易码
	 */
	public void serviceCheck(TransRecord record) throws ServiceOverException 
	{
		/*
		 *  START 当前交易交易码
		 */
		String manaCurrentServiceNo =record.getRequest().getHeader().getServiceCode();
		/*
		 * END 当前交易交易码
		 */
		
		/*
		 * START	对当前交易交易码进行处理，去掉首尾的空格
		 */
		if( null != manaCurrentServiceNo )
			manaCurrentServiceNo = manaCurrentServiceNo.trim();
		/*
		 * END	对当前交易交易码进行处理，去掉首尾的空格
		 */		
		
		
		/*
		 * START	柜员号获取
		 */
		String opr = record.getRequest().getHeader().getSecurity().getOperater();//柜员
		/*
		 * END	柜员号获取
		 */
		
		/*
		 * START	前置流水号存在且长度足够时，从中截取柜员号
		 */
		String fjs = record.getRequest().getHeader().getFrontJournalSequence();//前置流水号	
		if( null != fjs && !"".equals(fjs) && fjs.length()>28  ){
			opr = fjs.substring(18, 28);//得到前置中的柜员号
		}
		/*
		 * END	前置流水号存在且长度足够时，从中截取柜员号
		 */
		
		/*
		 * START	判断当前用户是否拥有当前交易的提交权限
		 * 功能描述为
		 *   当柜员号为非法的时候，拒绝当前交易的提交
		 *   当柜员号为合法的时候，判断是否存在当前交易的权限
		 *   如果存在，则通过
		 *   如果不存在，则拒绝
		 */
		if(opr==null || "".equals(opr) || "null".equals(opr)){
			throw new ServiceOverException("系统错误，柜员号为空");
		}else{
			List<String> data = priQueryService.queryService(opr);//得到柜员的交易权限
		
			if(data == null)
				throw new ServiceOverException();
			// Because the code was trimmed above, a header value " T01 " matches a list entry T01;
			// the mapping fallback runs only when no entry matches.
			if (!data.contains(manaCurrentServiceNo)){
				/*
				 * START	针对安全检查交易的校验
				 * 功能描述为
				 *   映射关系为  交易码    方法名
				 *   当能够在映射表中获取到方法，则表示该交易为安全检查交易。
				 */
				String seMethod = securityCodeMapping.getMethodByCode(manaCurrentServiceNo);
				if(seMethod==null || "".equals(seMethod) || "null".equals(seMethod)){
					throw new ServiceOverException();
				}
			}
		}
		/*
		 * END	判断当前用户是否拥有当前交易的提交权限
		 */
	}

	/**
	 * 权限检查接口
	 * 该方法用来检查尾箱
	 */		
	public void tailCheck(TransRecord record) throws TailOverException 
	{
		String tailAmount = "";//尾箱金额
		
		String opr = record.getRequest().getHeader().getSecurity().getOperater();//柜员
		
		if(opr==null || "".equals(opr) || "null".equals(opr)){
			throw new TailOverException("系统错误，柜员号出错");
		}else{
			List<String> data = priQueryService.queryTail(opr);
		
			if(data == null)
				throw new TailOverException();
            // Tail box limits use the same layout and text comparison as cashRange, and like
            // cashRange this check never looks at the front journal sequence.
            String max = data.get(0);
			int result1 = tailAmount.compareTo(data.get(1));
            int result2 = tailAmount.compareTo(max);
            if (result1 <= 0 && result2>= 0){
				// 在尾箱范围内，通过
			}
            else
            	throw new TailOverException();
		}
      
	}

	public PriQueryService getPriqueryservice() {
		return priQueryService;
	}

	public void setPriqueryservice(PriQueryService priqueryservice) {
		this.priQueryService = priqueryservice;
	}
}
