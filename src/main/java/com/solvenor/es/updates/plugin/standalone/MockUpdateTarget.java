/*
 * Holds fixed FTP and telnet credentials for one device and gives, as its toString, a line naming
 * its id, version and FTP host.
 */
package com.solvenor.es.updates.plugin.standalone;

import com.solvenor.es.updates.shared.service.FtpServiceCredentials;
import com.solvenor.es.updates.shared.service.TelnetServiceCredentials;
import com.solvenor.es.updates.shared.service.UpdateTarget;
import com.solvenor.es.updates.shared.service.WebServiceCredentials;

public class MockUpdateTarget implements UpdateTarget {

	private FtpServiceCredentials ftp;
	private TelnetServiceCredentials telnet;
	private String description;

	public MockUpdateTarget(FtpServiceCredentials ftp, TelnetServiceCredentials telnet,
			WebServiceCredentials web, String version, String deviceId) {
		this.ftp = ftp;
		this.telnet = telnet;
		// The host is read once here, so a null ftp argument throws at construction; id "dev1",
		// version "4.08" and host "ilon-host" give "dev1 (version 4.08) at ilon-host".
		description = deviceId + " (version " + version + ") at " + ftp.get("hostname");
	}

	public FtpServiceCredentials getFtpServiceCredentials() {
		return ftp;
	}

	public TelnetServiceCredentials getTelnetServiceCredentials() {
		return telnet;
	}

	public String toString() {
		return description;
	}
}
