// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

/** Names and ids of the FML32 fields a program uses. */
public interface FldTbl {

	String Fldid_to_name(int fldid);

	int name_to_Fldid(String name);

	String[] getFldNames();
}
