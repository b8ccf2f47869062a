/*
 * Reads FTP settings from keys with the "ftp." prefix, such as ftp.hostname.
 */
package com.solvenor.es.updates.shared.service;

import java.util.Properties;

public class FtpServiceCredentials extends ServiceCredentials {

	public FtpServiceCredentials(Properties props) {
		super(props, "ftp.");
	}
}
