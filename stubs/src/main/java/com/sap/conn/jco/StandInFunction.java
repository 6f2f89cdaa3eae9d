// Stand-in for SAP JCo 3 (not served by any registry): a function made from a repository
// template; execute hands it to the stand-in SAP system.
package com.sap.conn.jco;

import com.garnofen.stubs.sap.StandInSapSystem;

class StandInFunction implements JCoFunction {

	private final String name;

	private final StandInRecord imports;

	private final StandInRecord exports;

	private final StandInRecord tables;

	StandInFunction(String name, StandInMetaData imports, StandInMetaData exports, StandInMetaData tables) {
		this.name = name;
		this.imports = imports == null ? null : new StandInRecord(imports, false);
		this.exports = exports == null ? null : new StandInRecord(exports, false);
		this.tables = tables == null ? null : new StandInRecord(tables, false);
	}

	public String getName() {
		return name;
	}

	public JCoParameterList getImportParameterList() {
		return imports;
	}

	public JCoParameterList getExportParameterList() {
		return exports;
	}

	public JCoParameterList getTableParameterList() {
		return tables;
	}

	public void execute(JCoDestination destination) throws JCoException {
		if (destination == null) {
			throw new JCoException(106, "JCO_ERROR_NULL_HANDLE", "no destination");
		}
		// Unlike JCo, nothing connects here; only the destination's properties are checked.
		destination.ping();
		StandInSapSystem.execute(this);
	}
}
