/*
 * A device to update, reached through its FTP and telnet credentials.
 */
package com.solvenor.es.updates.shared.service;

public interface UpdateTarget {

	FtpServiceCredentials getFtpServiceCredentials();

	TelnetServiceCredentials getTelnetServiceCredentials();
}
