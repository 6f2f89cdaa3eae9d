// Stand-in for WebLogic WTC jatmi (not served by any registry): only the members this project calls.
package weblogic.wtc.jatmi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An FML32 buffer: values by field id and occurrence. Byte arrays are copied in, as the buffer
 * keeps its own data.
 */
public class TypedFML32 implements TypedBuffer {

	private final FldTbl fldTbl;

	private final Map<Integer, List<Object>> fields = new HashMap<Integer, List<Object>>();

	public TypedFML32(FldTbl fldTbl) {
		this.fldTbl = fldTbl;
	}

	/** Sets occurrence occ of the field; a new occurrence may only follow the last one. */
	public void Fchg(int fldid, int occ, Object value) throws Ferror {
		List<Object> values = fields.get(fldid);
		if (values == null) {
			values = new ArrayList<Object>();
			fields.put(fldid, values);
		}
		// This stub throws on a gap, whereas FML's Fchg fills the missing occurrences with null
		// values.
		if (occ > values.size()) {
			throw new Ferror("occurrence " + occ + " of field " + name(fldid) + " would leave a gap");
		}
		Object stored = value instanceof byte[] ? ((byte[]) value).clone() : value;
		if (occ == values.size()) {
			values.add(stored);
		} else {
			values.set(occ, stored);
		}
	}

	public Object Fget(int fldid, int occ) throws Ferror {
		List<Object> values = fields.get(fldid);
		if (values == null || occ >= values.size()) {
			throw new Ferror("field " + name(fldid) + " occurrence " + occ + " not present");
		}
		return values.get(occ);
	}

	private String name(int fldid) {
		String name = fldTbl == null ? null : fldTbl.Fldid_to_name(fldid);
		return name == null ? String.valueOf(fldid) : name;
	}
}
