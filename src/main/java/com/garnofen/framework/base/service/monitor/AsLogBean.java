package com.garnofen.framework.base.service.monitor;

/**
 * AsLog对应的实体bean类
 *
 */
public class AsLogBean {
	/**
	 * Row of the AsLog monitoring record. All values are kept as strings, including totalTime and
	 * times, and the fields are public as well as exposed through getters and setters.
	 */
	public String serviceJournalSequence;
	public String totalTime ;
	public String domainString ;
	public String times ;
	public String orgnum ;
	public String servicecodeString ;
	public String asName ;
	/**
	 * @return 返回 serviceJournalSequence。
	 */
	public String getServiceJournalSequence() {
		return serviceJournalSequence;
	}
	/**
	 * @param serviceJournalSequence 要设置的 serviceJournalSequence。
	 */
	public void setServiceJournalSequence(String serviceJournalSequence) {
		this.serviceJournalSequence = serviceJournalSequence;
	}
	/**
	 * @return 返回 totalTime。
	 */
	public String getTotalTime() {
		return totalTime;
	}
	/**
	 * @param totalTime 要设置的 totalTime。
	 */
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	/**
	 * @return 返回 domainString。
	 */
	public String getDomainString() {
		return domainString;
	}
	/**
	 * @param domainString 要设置的 domainString。
	 */
	public void setDomainString(String domainString) {
		this.domainString = domainString;
	}
	/**
	 * @return 返回 times。
	 */
	public String getTimes() {
		return times;
	}
	/**
	 * @param times 要设置的 times。
	 */
	public void setTimes(String times) {
		this.times = times;
	}
	/**
	 * @return 返回 orgnum。
	 */
	public String getOrgnum() {
		return orgnum;
	}
	/**
	 * @param orgnum 要设置的 orgnum。
	 */
	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}
	/**
	 * @return 返回 servicecodeString。
	 */
	public String getServicecodeString() {
		return servicecodeString;
	}
	/**
	 * @param servicecodeString 要设置得 servicecodeString。
	 */
	public void setServicecodeString(String servicecodeString) {
		this.servicecodeString = servicecodeString;
	}
	/**
	 * @return 返回 asName。
	 */
	public String getAsName() {
		return asName;
	}
	/**
	 * @param asName 要设置的 asName。
	 */
	public void setAsName(String asName) {
		this.asName = asName;
	}

}
