/*
 * Tracks every UpdateRegistryService in the bundle context; each time one appears, registers the
 * given scripts with it, and unregisters them when it goes away.
 */
package com.solvenor.es.updates.plugin.osgi;

import com.solvenor.es.updates.shared.service.UpdateRegistryService;
import com.solvenor.es.updates.shared.service.UpdateScript;

import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class UpdateRegistryServiceTracker extends ServiceTracker {

	private List<UpdateScript> updates;

	public UpdateRegistryServiceTracker(BundleContext context, List<UpdateScript> updates) {
		super(context, UpdateRegistryService.class.getName(), null);
		this.updates = updates;
	}

	public Object addingService(ServiceReference reference) {
		UpdateRegistryService registry = (UpdateRegistryService) context.getService(reference);
		for (UpdateScript update : updates)
			registry.register(update);
		// Returning the registry makes the tracker keep it; removedService later receives this
		// same object.
		return registry;
	}

	public void removedService(ServiceReference reference, Object service) {
		for (UpdateScript update : updates)
			((UpdateRegistryService) service).unregister(update);
		// Releases the use count that getService took in addingService, and only after the scripts
		// are unregistered.
		context.ungetService(reference);
	}
}
