package com.fenreren.sp.server;

import com.fenreren.sp.ShieldedPlug;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The shielded-plug server: it loads the databases that the description files declare, then
 * serves them on its TCP port on the loopback address, to one client until that client
 * disconnects.
 * <p>
 * A description file holds one declaration a line; empty lines and lines starting with
 * <code>#</code> are skipped:
 * <pre>
 * database &lt;id&gt;
 * block &lt;id&gt; &lt;length in bytes&gt; &lt;max tasks&gt;
 * </pre>
 * A block belongs to the database declared above it.
 */
public class ShieldedPlugServer {

	/** The errors of this run. */
	public ErrorReport errors;

	private final ShieldedPlugServerOptions options = new ShieldedPlugServerOptions();

	/** Makes the error report of a run. */
	public ErrorReport createErrorReport() {
		return new ErrorReport();
	}

	/** Returns the options. */
	public ShieldedPlugServerOptions getOptions() {
		return options;
	}

	/** Loads the description files, in place of the databases of an earlier run. */
	public void loadDescriptions() {
		ShieldedPlug.deleteDatabases();
		for (String path : options.inputFiles) {
			try (BufferedReader reader = Files.newBufferedReader(Paths.get(path))) {
				ShieldedPlug database = null;
				int lineNumber = 0;
				for (String line; (line = reader.readLine()) != null;) {
					lineNumber++;
					String[] words = line.trim().split("\\s+");
					try {
						if (words[0].isEmpty() || words[0].startsWith("#")) {
							continue;
						} else if (words[0].equals("database") && words.length == 2) {
							database = ShieldedPlug.createDatabase(Integer.parseInt(words[1]));
						} else if (words[0].equals("block") && words.length == 4 && database != null) {
							database.create(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
									Integer.parseInt(words[3]));
						} else {
							errors.add(path + ":" + lineNumber + ": not a declaration: " + line);
						}
					} catch (IllegalArgumentException e) {
						errors.add(path + ":" + lineNumber + ": " + e.getMessage());
					}
				}
			} catch (IOException e) {
				errors.add(path + ": " + e);
			}
		}
	}

	/** Serves the databases, unless there were errors. */
	public void serve() {
		if (errors.hasErrors()) {
			return;
		}
		InetAddress address = InetAddress.getLoopbackAddress();
		try (ServerSocket server = new ServerSocket(options.port, 1, address)) {
			System.out.println("Shielded plug server on " + address.getHostAddress() + ":" + options.port
					+ ", until its client disconnects");
			try (Socket client = server.accept()) {
				new RequestDispatcher(client).run();
			}
		} catch (IOException e) {
			errors.add("server on port " + options.port + ": " + e);
		}
	}
}
