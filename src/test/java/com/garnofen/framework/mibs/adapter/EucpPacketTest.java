/*
 * Checks the EUCP byte format. A DDUnit value over 250 bytes is written as a 0xFF-marked 250-byte
 * segment followed by a length-prefixed rest. It reads back whole, and a null value is one zero
 * byte. EUCPResponseTemplate.parse turns an answer whose message id is EAC0101 into a failed
 * RetInfo that carries the error units' code and text.
 */
package com.garnofen.framework.mibs.adapter;

import static org.junit.Assert.assertEquals;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.mibs.adapter.util.DDUnit;
import com.garnofen.framework.mibs.cnc.eucp.EUCPResponseTemplate;
import com.garnofen.framework.mibs.cnc.transtemp.RetInfo;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The EUCP data units and the error answer, as the EUCP adapters write and read them.
 */
public class EucpPacketTest {

	@Test
	public void aValueLongerThan250BytesIsSplitIntoSegmentsAndReadBackWhole() {
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			value.append((char) ('a' + i % 26));
		}
		byte[] buf = new byte[400];
		// construct writes at the given offset and returns the offset just past the unit.
		int end = new DDUnit(value.toString()).construct(buf, 0);
		// 300 characters: 1 marker byte plus 250 bytes, then 1 length byte plus the remaining 50,
		// giving 302.
		assertEquals(1 + 250 + 1 + 50, end);
		assertEquals(0xFF, buf[0] & 0xFF);
		assertEquals(50, buf[251]);
		DDUnit read = new DDUnit();
		// parse gets a copy cut at end and must return that same offset after joining the
		// segments.
		assertEquals(end, read.parse(java.util.Arrays.copyOf(buf, end), 0));
		assertEquals(value.toString(), read.getDataStr());
		assertEquals(1, new DDUnit((String) null).construct(buf, 0));
		assertEquals(0, buf[0]);
	}

	@Test
	public void anAnswerWhoseMessageIdIsNotAAAAAAAGivesTheErrorObjectsCodeAndText() {
		// A 64-byte head, all zero except the message id, written at offset 23 + 34 = 57.
		byte[] head = new byte[23 + 41];
		System.arraycopy("EAC0101".getBytes(), 0, head, 23 + 34, 7);
		byte[] buf = new byte[200];
		System.arraycopy(head, 0, buf, 0, head.length);
		int end = head.length;
		for (String unit : new String[] { "ERRMSG", "1", "AC0101", "bad account" }) {
			end = new DDUnit(unit).construct(buf, end);
		}
		TransTemp temp = new TransTemp();
		temp.setOutputObjList(new ArrayList<ObjInfo>());
		// parse answers -1 for an error answer and fills the template's RetInfo.
		assertEquals(-1, new EUCPResponseTemplate().parse(java.util.Arrays.copyOf(buf, end), temp, 0, true));
		assertEquals(1, temp.getRetInfo().getStatusFlag());
		RetInfo error = temp.getRetInfo().getRetInfoList().get(0);
		assertEquals("AC0101", error.getRetCode());
		assertEquals("bad account", error.getDescCN());
	}
}
