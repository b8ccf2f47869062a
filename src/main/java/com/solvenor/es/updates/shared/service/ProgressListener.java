/*
 * Receives readable status lines while an update script runs.
 */
package com.solvenor.es.updates.shared.service;

public interface ProgressListener {

	void progress(String message);
}
