/*
 * Prints each progress message on its own line to standard output.
 */
package com.solvenor.es.updates.plugin.standalone;

import com.solvenor.es.updates.shared.service.ProgressListener;

public class MockProgressListener implements ProgressListener {

	public void progress(String message) {
		System.out.println(message);
	}
}
