/*
 * An update with a name and description; execute works on one target and reports failure by
 * throwing.
 */
package com.solvenor.es.updates.shared.service;

public interface UpdateScript {

	String getName();

	String getDescription();

	void execute(UpdateTarget target, PluginExecutionContext context) throws Exception;
}
