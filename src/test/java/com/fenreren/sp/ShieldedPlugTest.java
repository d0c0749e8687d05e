/*
 * Starts the Shielded Plug server through an Ant build, connects a remote client and checks the
 * answers to each request kind. serve writes the description and a build file into the temporary
 * folder, runs the task's target on a daemon thread, then retries the connection until the server
 * listens. The connector field ends that retry loop and is closed after each test, so a test that
 * serves twice resets it between runs.
 */
package com.fenreren.sp;

import static org.junit.jupiter.api.Assertions.*;

import com.fenreren.sp.remote.RemoteSPError;
import com.fenreren.sp.remote.RemoteShieldedPlug;
import com.fenreren.sp.remote.SocketConnector;
import com.fenreren.sp.remote.request.*;
import com.fenreren.sp.server.ShieldedPlugServerTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShieldedPlugTest {

	@TempDir
	Path dir;

	private Thread server;
	/**
	 * Set by the server thread when the Ant target throws, so a test can assert the run ended
	 * without failure.
	 */
	private Throwable serverFailure;
	private SocketConnector connector;

	@AfterEach
	void stop() throws Exception {
		if (connector != null) {
			connector.close();
		}
	}

	/** A build file that runs the server task on one description file, started through Ant. */
	private Project build(String description, int port) throws IOException {
		Files.writeString(dir.resolve("db.sp"), description);
		Path buildFile = Files.writeString(dir.resolve("build.xml"), "<project default='serve'>"
				+ "<taskdef name='sp-server' classname='" + ShieldedPlugServerTask.class.getName() + "'/>"
				+ "<target name='serve'><sp-server port='" + port + "'>"
				+ "<descriptionFilenames dir='" + dir + "' includes='*.sp'/></sp-server></target></project>");
		Project project = new Project();
		// init loads Ant's built-in tasks before configureProject parses the build file.
		project.init();
		ProjectHelper.configureProject(project, buildFile.toFile());
		return project;
	}

	/** Runs the server task on a free loopback port and connects a client to it. */
	private RemoteShieldedPlug serve(String description) throws Exception {
		int port;
		// Binding port 0 on loopback lets the system pick a free port, and the socket is closed at
		// once so the server task can take it.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		Project project = build(description, port);
		// executeTarget blocks while the server runs, so it gets its own thread, a daemon so it
		// cannot keep the JVM alive.
		server = new Thread(() -> {
			try {
				project.executeTarget("serve");
			} catch (Throwable t) {
				serverFailure = t;
			}
		});
		server.setDaemon(true);
		server.start();
		// Loops while connector is null: up to 101 attempts 50 ms apart, about 5 seconds, then the
		// last IOException is thrown.
		for (int i = 0; connector == null; i++) {
			try {
				connector = new SocketConnector("127.0.0.1", port);
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
		return new RemoteShieldedPlug(connector);
	}

	@Test
	void serverTaskServesTheDescribedDatabasesUntilTheClientDisconnects() throws Exception {
		RemoteShieldedPlug rsp = serve("# test\ndatabase 31\nblock 1 4 1\n\nblock 2 8 1\n");
		// The two block lines give a database size of 2.
		assertEquals(2, rsp.executeRequest(new ReqGetSize(ShieldedPlug.getDatabase(31))));
		// Closing the client is what ends the server task; the join gives it 10 seconds.
		connector.close();
		server.join(10000);
		assertFalse(server.isAlive());
		assertNull(serverFailure);
	}

	@Test
	void clientRunsEachRequestKind() throws Exception {
		RemoteShieldedPlug rsp = serve("database 41\nblock 1 4 1\n");
		assertNotNull(rsp.executeRequest(new ReqIsValidDatabaseId(41)));
		assertEquals(Boolean.TRUE, rsp.executeRequest(new ReqIsBigEndian()));
		rsp.executeRequest(new ReqCreateDatabase(42));
		assertNotNull(rsp.executeRequest(new ReqIsValidDatabaseId(42)));
		ShieldedPlug db = ShieldedPlug.getDatabase(41);
		assertEquals(Boolean.FALSE, rsp.executeRequest(new ReqIsImmutable(db)));
		rsp.executeRequest(new ReqCreateBlock(db, 2, 16, 3));
		// Block 2 raises the size to 2 and reports the length and task count it was created with.
		assertEquals(2, rsp.executeRequest(new ReqGetSize(db)));
		assertEquals(16, rsp.executeRequest(new ReqGetLength(db, 2)));
		assertEquals(3, rsp.executeRequest(new ReqGetMaxTasks(db, 2)));
		assertEquals(Boolean.FALSE, rsp.executeRequest(new ReqIsDataAvailable(db, 2)));
		assertEquals(Boolean.FALSE, rsp.executeRequest(new ReqIsPending(db, 2)));
		rsp.executeRequest(new ReqDeleteBlock(db, 2));
		assertEquals(1, rsp.executeRequest(new ReqGetSize(db)));
		assertNull(rsp.executeInterruptableRequest(new ReqInterruptRequest(999)));
		// the reads of an empty block
		assertThrows(EmptyBlockException.class, () -> rsp.executeReadBlockRequest(new ReqReadInt(db, 1)));
		assertThrows(EmptyBlockException.class, () -> rsp.executeReadBlockRequest(new ReqReadLong(db, 1)));
		assertThrows(EmptyBlockException.class,
				() -> rsp.executeReadBlockRequest(new ReqReadArray(db, 1, new byte[4], 1)));
	}

	@Test
	void eachServerRunServesOnlyItsDescription() throws Exception {
		String description = "database 91\nblock 1 4 1\n";
		// The block created on the first run must not be there in the second.
		serve(description).executeRequest(new ReqCreateBlock(ShieldedPlug.getDatabase(91), 2, 4, 1));
		connector.close();
		server.join(10000);
		// Reset so the retry loop in serve connects to the new server.
		connector = null;
		assertEquals(1, serve(description).executeRequest(new ReqGetSize(ShieldedPlug.getDatabase(91))));
	}

	@Test
	void anInterruptedRequestThrowsAndTheClientGoesOn() throws Exception {
		RemoteShieldedPlug rsp = serve("database 95\nblock 1 4 1\n");
		ShieldedPlug db = ShieldedPlug.getDatabase(95);
		// The body runs on a separate thread, so the interrupt flag set here stays off the test's
		// own thread.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Thread.currentThread().interrupt();
			// The interruptable call throws on the set flag, and a plain request on the same
			// client still works afterwards.
			assertThrows(InterruptedException.class, () -> rsp.executeInterruptableRequest(new ReqGetSize(db)));
			assertEquals(1, rsp.executeRequest(new ReqGetSize(db)));
		});
	}

	@Test
	void unknownDatabaseIdIsAnError() throws Exception {
		// A database with no blocks; asking about id 69 instead raises RemoteSPError naming it.
		RemoteShieldedPlug rsp = serve("database 61\n");
		RemoteSPError error = assertThrows(RemoteSPError.class,
				() -> rsp.executeRequest(new ReqIsValidDatabaseId(69)));
		assertTrue(error.getMessage().contains("unknown database 69"));
	}

	@Test
	void readArrayAsksForTheBytesAfterTheOffset() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ReqReadArray(ShieldedPlug.createDatabase(71), 1, new byte[8], 3).sendRequest(new DataOutputStream(bytes));
		// The int at byte 8 is the byte count asked for: the 8-byte buffer minus offset 3 gives 5.
		assertEquals(5, ByteBuffer.wrap(bytes.toByteArray()).getInt(8));
	}

	@Test
	void malformedDescriptionFailsTheBuild() throws Exception {
		// The non-numeric block field fails the description, and the task reports it as a build
		// failure.
		BuildException e = assertThrows(BuildException.class, 
				() -> build("database 51\nblock x 4 1\n", 0).executeTarget("serve"));
		assertEquals("Ends with errors", e.getMessage());
	}
}
