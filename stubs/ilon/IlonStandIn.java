/*
 * Starts FTP, then one background thread serves telnet connections one at a time; a session wants
 * the FTP login and ends at the reboot command without rebooting anything.
 */
package ilon;

import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Scanner;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for an i.LON device: FTP that keeps the uploads, and telnet that prints each command.
 * Arguments: the FTP port, the telnet port and the FTP folder.
 */
public class IlonStandIn {

	public static void main(String[] args) throws Exception {
		FtpServerFactory ftp = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(Integer.parseInt(args[0]));
		ftp.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ilon");
		user.setPassword("ilon");
		new File(args[2]).mkdirs();
		user.setHomeDirectory(args[2]);
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		ftp.getUserManager().save(user);
		ftp.createServer().start();

		ServerSocket telnet = new ServerSocket(Integer.parseInt(args[1]));
		new Thread(() -> {
			while (true)
				try (Socket socket = telnet.accept()) {
					session(socket);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		}).start();
	}

	private static void session(Socket socket) throws Exception {
		Scanner in = new Scanner(socket.getInputStream());
		PrintStream out = new PrintStream(socket.getOutputStream());
		out.print("login: ");
		String user = in.nextLine();
		out.print("Password: ");
		if (!user.equals("ilon") || !in.nextLine().equals("ilon")) {
			out.print("Login incorrect\r\n");
			return;
		}
		String command;
		do {
			out.print("SmartServer> ");
			command = in.nextLine();
			System.out.println("i.LON stand-in got: " + command);
		} while (!command.equals("reboot"));
	}
}
