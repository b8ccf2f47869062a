/*
 * Looks up a setting by putting a fixed prefix in front of the key, so get("port") with prefix
 * "ftp." reads ftp.port; an absent key gives null.
 */
package com.solvenor.es.updates.shared.service;

import java.util.Properties;

public abstract class ServiceCredentials {

	private Properties props;
	private String prefix;

	protected ServiceCredentials(Properties props, String prefix) {
		this.props = props;
		this.prefix = prefix;
	}

	public String get(String key) {
		return props.getProperty(prefix + key);
	}
}
