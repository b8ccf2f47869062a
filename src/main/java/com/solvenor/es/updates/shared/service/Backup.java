/*
 * The version of a backup selects the image directory that a script uploads.
 */
package com.solvenor.es.updates.shared.service;

public interface Backup {

	String getName();

	String getVersion();
}
