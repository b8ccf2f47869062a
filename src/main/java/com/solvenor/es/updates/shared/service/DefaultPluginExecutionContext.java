/*
 * Holds the backups and the progress listener for update scripts, and returns the very list it was
 * given, so later changes to that list show through getBackups.
 */
package com.solvenor.es.updates.shared.service;

import java.util.List;
import java.util.Properties;

public class DefaultPluginExecutionContext implements PluginExecutionContext {

	private List<Backup> backups;
	private ProgressListener progressListener;

	public DefaultPluginExecutionContext(List<Backup> backups, Properties config,
			ProgressListener progressListener) {
		this.backups = backups;
		this.progressListener = progressListener;
	}

	public List<Backup> getBackups() {
		return backups;
	}

	public ProgressListener getProgressListener() {
		return progressListener;
	}
}
