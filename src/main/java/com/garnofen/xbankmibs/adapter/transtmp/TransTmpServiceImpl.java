package com.garnofen.xbankmibs.adapter.transtmp;

import com.garnofen.framework.mibs.adapter.transtmp.Elementblockdefine;
import com.garnofen.framework.mibs.adapter.transtmp.TransTmpService;
import com.garnofen.framework.mibs.adapter.transtmp.VTranstmp;

import java.util.List;

public class TransTmpServiceImpl implements TransTmpService {

	public static void main(String[] args) {
		
	}
	
	/**
	 * Always returns null, so callers get no element definitions from this class.
	 */
	public List<Elementblockdefine> getElementDefine(String strTCRDID) {
		return null;
	}

	public List<VTranstmp> getObjBlockNum(String strTranstmpID) {
		return null;
	}
}
