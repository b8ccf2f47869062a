/*
 * Reads web settings from keys with the "web." prefix.
 */
package com.solvenor.es.updates.shared.service;

import java.util.Properties;

public class WebServiceCredentials extends ServiceCredentials {

	public WebServiceCredentials(Properties props) {
		super(props, "web.");
	}
}
