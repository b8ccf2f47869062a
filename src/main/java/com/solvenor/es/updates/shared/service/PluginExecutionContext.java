/*
 * What a script gets besides its target: the backups to apply and a progress sink.
 */
package com.solvenor.es.updates.shared.service;

import java.util.List;

public interface PluginExecutionContext {

	List<Backup> getBackups();

	ProgressListener getProgressListener();
}
