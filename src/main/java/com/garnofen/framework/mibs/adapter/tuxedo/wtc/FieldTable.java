/*
 * A fixed table of twelve field names and their integer ids, exposed as public constants and
 * through the jatmi FldTbl lookups that translate between names and ids. The two Hashtables are
 * built lazily, each on the first call of its own lookup, and then reused; getFldNames builds a
 * new array on every call. The same twelve pairs are written out in the constants, both maps and
 * the name array, so adding or changing a field means editing all four in step.
 */
package com.garnofen.framework.mibs.adapter.tuxedo.wtc;

import java.util.Hashtable;

import weblogic.wtc.jatmi.FldTbl;

public final class FieldTable implements FldTbl {

	/**
	 * Filled only on first use by name_to_Fldid and never cleared, so later calls reuse the same
	 * map.
	 */
	Hashtable nameToFieldId;

	Hashtable fieldIdToName;

	// constant Field ID
	public static final int FTPOPT = 33554933;
	public static final int FTPDSMACH = 167772662;
	public static final int FTPSERFILE = 167772663;
	public static final int FTPFILELEN = 33554937;
	public static final int FTPFILEDATA = 201327098;
	public static final int FTPDATALEN = 33554939;
	public static final int FTPLOCAL = 167772668;
	public static final int FTPBLKNUM = 33554942;
	public static final int FTPBLKSIZE = 33554943;
	public static final int FTPBLKID = 33554944;
	public static final int FTPCOMPRESSED = 33554945;
	public static final int FTPCOMPRESSLEVEL = 33554946;

	public String Fldid_to_name(int fid) {
		if (fieldIdToName == null) {
			fieldIdToName = new Hashtable();
			fieldIdToName.put(new Integer(33554933), "FTPOPT");
			fieldIdToName.put(new Integer(167772662), "FTPDSMACH");
			fieldIdToName.put(new Integer(167772663), "FTPSERFILE");
			fieldIdToName.put(new Integer(33554937), "FTPFILELEN");
			fieldIdToName.put(new Integer(201327098), "FTPFILEDATA");
			fieldIdToName.put(new Integer(33554939), "FTPDATALEN");
			fieldIdToName.put(new Integer(167772668), "FTPLOCAL");
			fieldIdToName.put(new Integer(33554942), "FTPBLKNUM");
			fieldIdToName.put(new Integer(33554943), "FTPBLKSIZE");
			fieldIdToName.put(new Integer(33554944), "FTPBLKID");
			fieldIdToName.put(new Integer(33554945), "FTPCOMPRESSED");
			fieldIdToName.put(new Integer(33554946), "FTPCOMPRESSLEVEL");
		}
		// An id outside the twelve returns null.
		return (String) fieldIdToName.get(new Integer(fid));
	}

	public int name_to_Fldid(String fieldName) {
		if (nameToFieldId == null) {
			nameToFieldId = new Hashtable();
			nameToFieldId.put("FTPOPT", new Integer(33554933));
			nameToFieldId.put("FTPDSMACH", new Integer(167772662));
			nameToFieldId.put("FTPSERFILE", new Integer(167772663));
			nameToFieldId.put("FTPFILELEN", new Integer(33554937));
			nameToFieldId.put("FTPFILEDATA", new Integer(201327098));
			nameToFieldId.put("FTPDATALEN", new Integer(33554939));
			nameToFieldId.put("FTPLOCAL", new Integer(167772668));
			nameToFieldId.put("FTPBLKNUM", new Integer(33554942));
			nameToFieldId.put("FTPBLKSIZE", new Integer(33554943));
			nameToFieldId.put("FTPBLKID", new Integer(33554944));
			nameToFieldId.put("FTPCOMPRESSED", new Integer(33554945));
			nameToFieldId.put("FTPCOMPRESSLEVEL", new Integer(33554946));
		}
		Integer i = (Integer) nameToFieldId.get(fieldName);
		// An unknown name gives -1; a null name throws NullPointerException, since Hashtable
		// rejects null keys.
		if (i == null)
			return -1; // Not Found
		return i.intValue();
	}

	public String[] getFldNames() {
		// Sized for exactly twelve names in constant order; a new array is built each call, so
		// callers may change it without affecting later calls.
		String[] names = new String[12];
		names[0] = new String("FTPOPT");
		names[1] = new String("FTPDSMACH");
		names[2] = new String("FTPSERFILE");
		names[3] = new String("FTPFILELEN");
		names[4] = new String("FTPFILEDATA");
		names[5] = new String("FTPDATALEN");
		names[6] = new String("FTPLOCAL");
		names[7] = new String("FTPBLKNUM");
		names[8] = new String("FTPBLKSIZE");
		names[9] = new String("FTPBLKID");
		names[10] = new String("FTPCOMPRESSED");
		names[11] = new String("FTPCOMPRESSLEVEL");
		return names;
	}

}
