// Stand-in for the WebLogic WTC set-up the TransTmp adapter reaches through JNDI: the
// connection factory bound as tuxedo.services.TuxedoConnection is the stand-in Tuxedo domain, with
// the EUCP transaction service (EucpService) registered under its Tuxedo name EUSPSERVER.
package com.garnofen.stubs.eucp;

import com.garnofen.stubs.tuxedo.StandInTuxedo;

public class StandInWtcDomain extends StandInTuxedo {

	public static final String JNDI_NAME = "tuxedo.services.TuxedoConnection";

	public StandInWtcDomain() {
		register("EUSPSERVER", new EucpService());
	}
}
