/*
 * Implemented both by a tracker-backed locator and by a folder-backed one that is its own
 * registry.
 */
package com.solvenor.es.updates.plugin.osgi;

import com.solvenor.es.updates.shared.service.UpdateRegistryService;

public interface UpdateRegistryServiceLocator {

	UpdateRegistryService getUpdateRegistryService();
}
