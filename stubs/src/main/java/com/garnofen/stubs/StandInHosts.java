package com.garnofen.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bank's back-end hosts: starts every stand-in host on 127.0.0.1 with the port
 * its connection file in target/classes names, and keeps them running until the JVM stops.
 * Run beside the program: mvn exec:java -Dexec.mainClass=com.garnofen.stubs.StandInHosts
 */
public class StandInHosts {

	/** A stand-in host that can be started in-process. */
	public interface Host {
		/** Starts serving on the configured port; returns a description for the log. */
		String start() throws Exception;
	}

	static List<Host> hosts() {
		List<Host> hosts = new ArrayList<Host>();
		hosts.add(new com.garnofen.stubs.businesslog.StandInBusinessLogService());
		try {
			hosts.add(new com.garnofen.stubs.fingerprint.StandInFingerprintDevice());
			hosts.add(new com.garnofen.stubs.hsm.StandInHsm());
		} catch (Exception e) {
			throw new IllegalStateException("fingerprint device / HSM connection files: " + e, e);
		}
		hosts.add(new com.garnofen.stubs.creditcard.StandInCreditCardHost());
		hosts.add(new com.garnofen.stubs.ybt.StandInYbtHost());
		hosts.add(new com.garnofen.stubs.smscs.StandInSmscsHost());
		hosts.add(new com.garnofen.stubs.csp.StandInCspHost());
		hosts.add(new com.garnofen.stubs.security.StandInSecurityPlatform());
		hosts.add(new com.garnofen.stubs.iccard.StandInICardHost());
		hosts.add(new com.garnofen.stubs.creditbureau.StandInCreditBureau());
		hosts.add(new com.garnofen.stubs.transferpayment.StandInTransferPayment());
		hosts.add(new com.garnofen.stubs.csp.StandInCspPLHost(SocketHost.configPort("securityPLCfg.properties")));
		hosts.add(new com.garnofen.stubs.dzka.StandInBankTariffHost(SocketHost.configPort("bankTariffConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.isa.StandInIsaHost(SocketHost.configPort("isaConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.qdrh.StandInTpmHost(SocketHost.configPort("tpmConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.fund.StandInFundHost(SocketHost.configPort("fundConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.ics.StandInIcsHost(SocketHost.configPort("icsConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.its.StandInItsHost(SocketHost.configPort("ITSAdapterCfg.properties")));
		hosts.add(new com.garnofen.stubs.eucp.StandInElinkHost(SocketHost.configPort("elinkConnCfg.properties")));
		hosts.add(new com.garnofen.stubs.ftp.StandInFtpServer(Integer.parseInt(SocketHost.config("ftpcfg.properties", "ftp_port")),
				SocketHost.config("ftpcfg.properties", "ftp_user"), SocketHost.config("ftpcfg.properties", "ftp_password")));
		return hosts;
	}

	public static void main(String[] args) throws Exception {
		for (Host host : hosts()) {
			System.out.println("stand-in started: " + host.start());
		}
		Thread.currentThread().join();
	}
}
