// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

/** A CARRAY buffer: plain bytes. */
public class TypedCArray implements TypedBuffer {

	public byte[] carray;

	public TypedCArray(int size) {
		carray = new byte[size];
	}
}
