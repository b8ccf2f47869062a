package com.solvenor.es.updates.e4_ss2_sr5.osgi;

import com.solvenor.es.updates.e4_ss2_sr5.plugin.ilon.IlonUpgrade;
import com.solvenor.es.updates.plugin.osgi.DefaultUpdateRegistryServiceLocator;
import com.solvenor.es.updates.plugin.osgi.UpdateRegistryServiceLocator;
import com.solvenor.es.updates.plugin.osgi.UpdateRegistryServiceTracker;
import com.solvenor.es.updates.shared.service.UpdateScript;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Publishes each update script in updates as an OSGi UpdateScript service on start, and closes the
 * registry tracker on stop.
 */
public class Activator implements BundleActivator {

	private ServiceTracker updateRegistryServiceTracker = null;
	/**
	 * Filled by initUpdates during start; every entry is registered as a service with the same
	 * properties.
	 */
	private List<UpdateScript> updates = new ArrayList<UpdateScript>();

	public Activator() {
	}

	private void initUpdates(BundleContext context) {
		//Create the registry service locator backed by the shared tracker.
		UpdateRegistryServiceLocator locator =
				new DefaultUpdateRegistryServiceLocator(context, updateRegistryServiceTracker);

		//Create the plugin object and add this update to the collection of
		//updates that will be later published as OSGi services.
		System.out.println("E4-SS2-SR5 IlonUpgrade plugin activated.");
		updates.add(new IlonUpgrade(locator));
	}

	/**
	 * The tracker must be created before initUpdates, because the locator captures the field's
	 * current value; called earlier, it would receive null.
	 */
	public void start(BundleContext context) {
		Properties props = new Properties();
		props.put("Description", "SmartServer 2.2 SR5 Image Update");

		//Create the registry service tracker; it is given the collection of
		//update scripts.
		updateRegistryServiceTracker =
				new UpdateRegistryServiceTracker(context, updates);

		//Create the update scripts once the tracker exists.
		initUpdates(context);

		//Now publish all updates as OSGi services.
		for (UpdateScript update : updates)
			context.registerService(UpdateScript.class.getName(), update, props);

		//Open the service tracker.
		updateRegistryServiceTracker.open();
	}

	/**
	 * The framework unregisters this bundle's services itself when it stops, so only the tracker
	 * is closed here.
	 */
	public void stop(BundleContext context) {
		updateRegistryServiceTracker.close();
	}

}
