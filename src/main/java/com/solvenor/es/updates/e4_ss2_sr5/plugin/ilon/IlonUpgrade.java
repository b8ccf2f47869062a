/*
 * Reuses the earlier i.LON upgrade class as is, passing the registry locator to it and overriding
 * only the reported name and description.
 */
package com.solvenor.es.updates.e4_ss2_sr5.plugin.ilon;

import com.solvenor.es.updates.plugin.osgi.UpdateRegistryServiceLocator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IlonUpgrade extends com.solvenor.es.updates.e4_ss2_sp1.plugin.ilon.IlonUpgrade {

	@SuppressWarnings("unused")
	static final Logger log = LoggerFactory.getLogger(IlonUpgrade.class);

	/**
	 * Used only to build the description text, giving "Upgrades the i.LON image to the 4.09
	 * version".
	 */
	protected static final String VERSION_E4_SS2_SR5 = "4.09";

	public IlonUpgrade(UpdateRegistryServiceLocator registryLocator) {
		super(registryLocator);
		System.out.println("E4-SS2-SR5 IlonUpgrade constructor called.");
	}

	public String getDescription() {
		return "Upgrades the i.LON image to the " + VERSION_E4_SS2_SR5 + " version";
	}

	public String getName() {
		return "SmartServer 2.2 SR5|SP5";
	}
}
