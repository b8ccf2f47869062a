/*
 * Starts a local FTP and telnet device server on free ports, with a temporary repository holding
 * versions 4.08 and 4.09. It then runs the standalone Main in child JVMs against that server and
 * checks the printed outcome and the uploaded files. Another test boots an embedded Felix
 * framework and registers a proxy registry that records register and unregister calls. It checks
 * that the Activator publishes exactly one script and withdraws it on stop. The shared config is
 * loaded once and cloned for each run.
 */
package com.solvenor.es.updates.e4_ss2_sr5;

import static org.junit.Assert.*;

import com.solvenor.es.updates.e4_ss2_sr5.osgi.Activator;
import com.solvenor.es.updates.e4_ss2_sr5.standalone.Main;
import com.solvenor.es.updates.shared.service.UpdateRegistryService;
import com.solvenor.es.updates.shared.service.UpdateScript;

import ilon.IlonStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.apache.felix.framework.Felix;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public class UpdateJobsTest {

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	private static final Properties config = new Properties();

	@BeforeClass
	public static void startStandIn() throws Exception {
		config.load(new FileInputStream("stubs/ilon.properties"));
		for (String version : new String[] {"4.08", "4.09"})
			new File(dir.newFolder("repository", version), "image-" + version).createNewFile();
		config.setProperty("repository.dir", dir.getRoot() + "/repository");
		for (String key : new String[] {"ftp.port", "telnet.port"})
			try (ServerSocket socket = new ServerSocket(0)) {
				config.setProperty(key, "" + socket.getLocalPort());
			}
		IlonStandIn.main(new String[] {config.getProperty("ftp.port"), config.getProperty("telnet.port"),
				dir.getRoot() + "/ilon"});
	}

	private static String run(String key, String value) throws Exception {
		// Cloned so that the one changed key does not stick in the shared config for later runs.
		Properties props = (Properties) config.clone();
		props.setProperty(key, value);
		File file = dir.newFile();
		props.store(new FileOutputStream(file), null);
		Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Main.class.getName(), file.getPath()).start();
		// The \A delimiter makes next return all of stdout in one piece; the exit code is
		// appended, so success ends with "UPDATE SUCCESSFUL\n0".
		return new Scanner(main.getInputStream()).useDelimiter("\\A").next() + main.waitFor();
	}

	@Test
	public void uploadsTheLatestImageAndReboots() throws Exception {
		String printed = run("target.version", "LATEST");
		assertTrue(printed, printed.endsWith("UPDATE SUCCESSFUL\n0"));
		// The device's FTP folder must hold only the 4.09 image, so LATEST must have resolved to
		// the highest folder.
		assertArrayEquals(new String[] {"image-4.09"}, new File(dir.getRoot(), "ilon").list());
	}

	@Test
	public void failsWithTheReason() throws Exception {
		assertTrue(run("ftp.password", "wrong").contains("UPDATE FAILED\nFTP login refused"));
		assertTrue(run("target.version", "9.99").contains("UPDATE FAILED\nNo image files for version 9.99"));
		assertTrue(run("telnet.password", "wrong").contains("UPDATE FAILED\nTelnet closed before"));
	}

	@Test
	public void bundlePublishesTheUpgradeAndHandsItToTheRegistry() throws Exception {
		Felix felix = new Felix(Collections.singletonMap(Constants.FRAMEWORK_STORAGE, dir.newFolder().getPath()));
		felix.start();
		BundleContext context = felix.getBundleContext();
		List<Object> held = new ArrayList<>();
		context.registerService(UpdateRegistryService.class.getName(), Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {UpdateRegistryService.class},
				(proxy, method, args) -> method.getName().equals("register") ? held.add(args[0]) : held.remove(args[0])),
				null);
		Activator activator = new Activator();
		activator.start(context);
		ServiceReference<?>[] refs = context.getServiceReferences(UpdateScript.class.getName(), null);
		assertEquals(1, refs.length);
		assertEquals("SmartServer 2.2 SR5 Image Update", refs[0].getProperty("Description"));
		assertEquals(Collections.singletonList(context.getService(refs[0])), held);
		assertEquals("SmartServer 2.2 SR5|SP5", ((UpdateScript) held.get(0)).getName());
		activator.stop(context);
		// Stopping the activator must reach the proxy as unregister, which empties held.
		assertTrue(held.isEmpty());
		felix.stop();
	}
}
