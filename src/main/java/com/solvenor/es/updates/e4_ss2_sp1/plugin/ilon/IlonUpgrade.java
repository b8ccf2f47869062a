/*
 * For each backup in the context, finds the image directory for its version, uploads every regular
 * file in it over FTP, and then logs in over telnet to send reboot. The target's credentials
 * supply each host, port, user and password, and the telnet "prompt" key gives the shell prompt to
 * wait for. The first exception ends the loop, so later backups are not applied.
 */
package com.solvenor.es.updates.e4_ss2_sp1.plugin.ilon;

import com.solvenor.es.updates.plugin.osgi.UpdateRegistryServiceLocator;
import com.solvenor.es.updates.shared.service.Backup;
import com.solvenor.es.updates.shared.service.PluginExecutionContext;
import com.solvenor.es.updates.shared.service.ServiceCredentials;
import com.solvenor.es.updates.shared.service.UpdateScript;
import com.solvenor.es.updates.shared.service.UpdateTarget;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.telnet.TelnetClient;

/** Uploads each backup's image to the i.LON over FTP, then reboots it over telnet. */
public class IlonUpgrade implements UpdateScript {

	protected UpdateRegistryServiceLocator registryLocator;

	public IlonUpgrade(UpdateRegistryServiceLocator registryLocator) {
		this.registryLocator = registryLocator;
	}

	public String getDescription() {
		return "Upgrades the i.LON image to the SmartServer 2.2 SP1 version";
	}

	public String getName() {
		return "SmartServer 2.2 SP1";
	}

	public void execute(UpdateTarget target, PluginExecutionContext context) throws Exception {
		for (Backup backup : context.getBackups()) {
			String version = backup.getVersion();
			// listFiles gives null when the directory is missing or unreadable, and the filter
			// drops subdirectories, so both cases end in the exception below.
			File[] files = registryLocator.getUpdateRegistryService().getImageDirectory(version)
					.listFiles(File::isFile);
			if (files == null || files.length == 0)
				throw new Exception("No image files for version " + version);
			context.getProgressListener().progress("Uploading image " + version);
			upload(target.getFtpServiceCredentials(), files, context);
			context.getProgressListener().progress("Rebooting");
			reboot(target.getTelnetServiceCredentials());
		}
	}

	private static void upload(ServiceCredentials login, File[] files, PluginExecutionContext context)
			throws Exception {
		FTPClient ftp = new FTPClient();
		// Connect happens before the try, so nothing is left to disconnect if it fails; a missing
		// port makes parseInt throw.
		ftp.connect(login.get("hostname"), Integer.parseInt(login.get("port")));
		try {
			if (!ftp.login(login.get("user"), login.get("password")))
				throw new Exception("FTP login refused");
			// Passive mode only when the passive setting reads "true" in any letter case; a
			// missing or other value keeps active mode.
			if (Boolean.parseBoolean(login.get("passive")))
				ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			for (File file : files) {
				context.getProgressListener().progress("Uploading " + file.getName());
				try (FileInputStream in = new FileInputStream(file)) {
					// Each file is stored under its bare name in the login's directory; storeFile
					// reports a refused transfer as false instead of throwing.
					if (!ftp.storeFile(file.getName(), in))
						throw new Exception("FTP upload refused: " + file.getName());
				}
			}
			ftp.logout();
		} finally {
			ftp.disconnect();
		}
	}

	private static void reboot(ServiceCredentials login) throws Exception {
		TelnetClient telnet = new TelnetClient();
		telnet.connect(login.get("hostname"), Integer.parseInt(login.get("port")));
		try {
			answer(telnet, "login:", login.get("user"));
			answer(telnet, "Password:", login.get("password"));
			answer(telnet, login.get("prompt"), "reboot");
			// Reads and discards output until the device closes the connection, so the method
			// returns only once the reboot has dropped the session.
			while (telnet.getInputStream().read() != -1)
				;
		} finally {
			telnet.disconnect();
		}
	}

	/**
	 * Reads byte by byte, each cast to a char, until the text appears anywhere in what was read.
	 * For "login: ", the match ends at the colon and the trailing space is left for the next call
	 * to read. If the stream ends first, the exception carries everything received.
	 */
	private static void answer(TelnetClient telnet, String text, String answer) throws Exception {
		StringBuilder read = new StringBuilder();
		for (int c; read.indexOf(text) < 0; read.append((char) c))
			if ((c = telnet.getInputStream().read()) == -1)
				throw new Exception("Telnet closed before \"" + text + "\": " + read);
		telnet.getOutputStream().write((answer + "\r\n").getBytes());
		telnet.getOutputStream().flush();
	}
}
