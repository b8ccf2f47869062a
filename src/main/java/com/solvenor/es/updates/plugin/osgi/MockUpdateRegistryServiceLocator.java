/*
 * Acts as its own registry and serves versions straight from the entries of the repository folder,
 * so no OSGi service is involved.
 */
package com.solvenor.es.updates.plugin.osgi;

import com.solvenor.es.updates.shared.service.UpdateRegistryService;
import com.solvenor.es.updates.shared.service.UpdateScript;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The standalone registry: a folder of image folders named by version. */
public class MockUpdateRegistryServiceLocator
		implements UpdateRegistryServiceLocator, UpdateRegistryService {

	private String repositoryDir;
	private List<UpdateScript> updates = new ArrayList<UpdateScript>();

	public MockUpdateRegistryServiceLocator(String repositoryDir) {
		this.repositoryDir = repositoryDir;
	}

	public UpdateRegistryService getUpdateRegistryService() {
		return this;
	}

	public String getLatestVersion() {
		String latest = null;
		// Names are compared as strings, so "4.09" beats "4.08" and "4.9" beats "4.10"; an empty
		// folder gives null.
		for (String version : new File(repositoryDir).list())
			if (latest == null || version.compareTo(latest) > 0)
				latest = version;
		return latest;
	}

	public File getImageDirectory(String version) {
		// With a null version, String.valueOf(Object) yields the folder name "null" instead of
		// throwing.
		return new File(repositoryDir, String.valueOf(version));
	}

	public void register(UpdateScript update) {
		updates.add(update);
	}

	public void unregister(UpdateScript update) {
		updates.remove(update);
	}
}
