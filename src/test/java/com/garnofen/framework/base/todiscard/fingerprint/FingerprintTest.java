/*
 * Exercises Trans.fingerAdmin against StandInFingerprintDevice on a free local port, and
 * FingerPrintUnit.construct on a hand-built TransTemp. The device test points
 * fingerprintConnCfg.properties in the adapter folder at the device. It then runs codes 11, 31 and
 * 21 in sequence against one device whose state carries over between calls. Finally it restores
 * the file's original bytes. The unit test checks how field results and row results are joined
 * into the packet, and that an unknown result type yields -1.
 */
package com.garnofen.framework.base.todiscard.fingerprint;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.garnofen.framework.base.todiscard.framework.adapter.ObjInfo;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.cnc.transtemp.FieldEntity;
import com.garnofen.framework.mibs.cnc.transtemp.ResultBase;
import com.garnofen.framework.mibs.cnc.transtemp.RowObj;
import com.garnofen.framework.mibs.cnc.transtemp.TransTemp;
import com.garnofen.stubs.fingerprint.StandInFingerprintDevice;

/** Trans.fingerAdmin over CommTCPBean against the stand-in device; FingerPrintUnit packets. */
public class FingerprintTest {

	/**
	 * Returns bytes*2 copies of c, the length of hex text for that many bytes: hex(200, 'A') is
	 * 400 'A's.
	 */
	private static String hex(int bytes, char c) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < bytes * 2; i++) {
			s.append(c);
		}
		return s.toString();
	}

	/** Trans reads the device's address from fingerprintConnCfg.properties in the config folder. */
	private static void deviceAt(File cfg, int port) throws Exception {
		// Only HostIP and HostPort are written, replacing the whole file until the finally block
		// restores it.
		Files.write(cfg.toPath(), ("HostIP=127.0.0.1\nHostPort=" + port + "\n").getBytes("ISO-8859-1"));
	}

	@Test
	public void enrolModifyDeleteOnTheDevice() throws Exception {
		StandInFingerprintDevice device = new StandInFingerprintDevice(0);
		device.start();
		File cfg = new File(GetAppPath.getAdapterPath(), "fingerprintConnCfg.properties");
		// The original bytes are kept so the finally block can put the file back exactly.
		byte[] configured = Files.readAllBytes(cfg.toPath());
		deviceAt(cfg, device.getPort());
		try {
			String template = "0127|01270003|01270003            |01|00000000000000000000|20080103";
			assertEquals(0, Trans.fingerAdmin("11", template, hex(200, 'A'), hex(100, 'B')));
			// The same "11" call again: the device already holds this template, and 1 is expected.
			assertEquals(1, Trans.fingerAdmin("11", template, hex(200, 'A'), hex(100, 'B')));
			assertEquals(0, Trans.fingerAdmin("31", template, hex(200, 'C'), hex(100, 'B')));
			assertEquals(0, Trans.fingerAdmin("21", template, null, null));
			// A second "21" for the same template expects 2.
			assertEquals(2, Trans.fingerAdmin("21", template, null, null));
			// no device there: the exchange fails and Trans reads 9
			java.net.ServerSocket closed = new java.net.ServerSocket(0);
			// A port just freed by closing its ServerSocket, so the connection attempt finds
			// nothing listening.
			deviceAt(cfg, closed.getLocalPort());
			closed.close();
			assertEquals(9, Trans.fingerAdmin("21", template, null, null));
		} finally {
			Files.write(cfg.toPath(), configured);
			device.stop();
		}
	}

	@Test
	public void fingerPrintUnitJoinsFieldsAndHexRows() {
		TransTemp trans = new TransTemp();
		ObjInfo obj = new ObjInfo();
		obj.setElmentList(new ArrayList<ResultBase>());
		ResultBase fields = new ResultBase();
		fields.setResultType(200);
		fields.setFieldList(new ArrayList<FieldEntity>());
		fields.getFieldList().add(field("11"));
		fields.getFieldList().add(field("0127"));
		ResultBase rows = new ResultBase();
		rows.setResultType(300);
		RowObj row = new RowObj();
		// Row cells are hex: "4142" decodes to "AB" and "43" to "C".
		row.getRowForList().add(field("4142"));
		row.getRowForList().add(field("43"));
		List rowList = new ArrayList();
		rowList.add(row);
		rows.setRowsList(rowList);
		obj.getElmentList().add(fields);
		obj.getElmentList().add(rows);
		List<ObjInfo> input = new ArrayList<ObjInfo>();
		input.add(obj);
		trans.setInputObjList(input);

		FingerPrintUnit unit = new FingerPrintUnit();
		int length = unit.construct(trans);
		// Here fields and row cells are joined with "|", giving 11|0127|AB|C; construct returns
		// the byte count, so only that much of the buffer is turned into text.
		assertEquals("11|0127|AB|C", new String(unit.getByteArrBuf(), 0, length));

		// Type 200 is read as fields and type 300 as rows; with 999 in place of 300, construct
		// returns -1.
		rows.setResultType(999);
		assertEquals(-1, new FingerPrintUnit().construct(trans));
	}

	private static FieldEntity field(String value) {
		FieldEntity f = new FieldEntity();
		f.setRealityValue(value);
		return f;
	}
}
