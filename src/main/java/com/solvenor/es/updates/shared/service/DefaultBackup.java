/*
 * A backup whose version may be the exact marker "LATEST", which is resolved through the registry.
 */
package com.solvenor.es.updates.shared.service;

public class DefaultBackup implements Backup {

	private String version;
	private UpdateRegistryService registry;
	private String name;

	public DefaultBackup(String version, UpdateRegistryService registry, String name,
			UpdateTarget target, String targetVersion, String targetId) {
		this.version = version;
		this.registry = registry;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		// Resolved on every call and never cached, so each call asks the registry again.
		return "LATEST".equals(version) ? registry.getLatestVersion() : version;
	}
}
