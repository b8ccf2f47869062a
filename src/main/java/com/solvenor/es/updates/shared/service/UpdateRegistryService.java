/*
 * Resolves versions to image directories and accepts update scripts to register or withdraw.
 */
package com.solvenor.es.updates.shared.service;

import java.io.File;

public interface UpdateRegistryService {

	String getLatestVersion();

	File getImageDirectory(String version);

	void register(UpdateScript update);

	void unregister(UpdateScript update);
}
