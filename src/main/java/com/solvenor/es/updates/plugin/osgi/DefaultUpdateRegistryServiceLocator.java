/*
 * Returns whatever registry the tracker holds at the moment, so calls may see different instances,
 * or null while none is tracked or the tracker is not open.
 */
package com.solvenor.es.updates.plugin.osgi;

import com.solvenor.es.updates.shared.service.UpdateRegistryService;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class DefaultUpdateRegistryServiceLocator implements UpdateRegistryServiceLocator {

	private ServiceTracker tracker;

	public DefaultUpdateRegistryServiceLocator(BundleContext context, ServiceTracker tracker) {
		this.tracker = tracker;
	}

	public UpdateRegistryService getUpdateRegistryService() {
		return (UpdateRegistryService) tracker.getService();
	}
}
