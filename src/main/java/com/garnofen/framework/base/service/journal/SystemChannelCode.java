/*
 * Selects requests for the channel date check by testing whether their service journal sequence
 * begins with "301".
 */
package com.garnofen.framework.base.service.journal;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

public class SystemChannelCode {

	public static boolean getChannelCode(TransRecord transRecord){
		String serviceJournalSequence = transRecord.getRequest().getHeader().getServiceJournalSequence();
		// A null sequence yields false, but a non-null sequence shorter than three characters
		// makes substring throw.
		if(null != serviceJournalSequence && "301".equals(serviceJournalSequence.substring(0,3))){
			return true;
		}else{
			return false;
		}
	}
	
	
	public static void main(String[] args) {
	}
}
