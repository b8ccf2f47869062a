/*
 * Reads telnet settings from keys with the "telnet." prefix, such as telnet.prompt.
 */
package com.solvenor.es.updates.shared.service;

import java.util.Properties;

public class TelnetServiceCredentials extends ServiceCredentials {

	public TelnetServiceCredentials(Properties props) {
		super(props, "telnet.");
	}
}
