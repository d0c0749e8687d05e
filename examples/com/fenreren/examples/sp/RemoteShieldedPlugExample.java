/*
 * Connects to a local shielded-plug server and runs requests through RemoteShieldedPlug one at a
 * time, printing each result. It checks the databases, then creates and deletes a block on
 * database 1 and reads the size before and after. It then reads blocks that may be empty, creates
 * database 2 with a block in it, and closes the connector at the end.
 */
package com.fenreren.examples.sp;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;
import com.fenreren.sp.remote.RemoteShieldedPlug;
import com.fenreren.sp.remote.SocketConnector;
import com.fenreren.sp.remote.request.*;

/**
 * A client of the shielded-plug server that examples/sp/build.xml starts: it runs each kind
 * of request against database 1 of examples/sp/databases.sp, then creates database 2 on the
 * server. Argument: the server's port (12345 by default).
 */
public class RemoteShieldedPlugExample {

	public static void main(String[] args) throws Exception {
		// A non-numeric argument makes parseInt throw, and the program stops before it connects.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 12345;
		SocketConnector connector = new SocketConnector("127.0.0.1", port);
		RemoteShieldedPlug rsp = new RemoteShieldedPlug(connector);

		// Prints only whether the result is non-null, not the result itself.
		print("database 1 valid", rsp.executeRequest(new ReqIsValidDatabaseId(1)) != null);
		try {
			// Only a RuntimeException from this request is printed; if the request returns,
			// nothing is printed for database 7.
			rsp.executeRequest(new ReqIsValidDatabaseId(7));
		} catch (RuntimeException e) {
			print("database 7 valid", e.getMessage());
		}
		print("big-endian", rsp.executeRequest(new ReqIsBigEndian()));

		// A local database stands for the remote one: the requests send its id.
		ShieldedPlug db = ShieldedPlug.createDatabase(1);
		print("size", rsp.executeRequest(new ReqGetSize(db)));
		print("immutable", rsp.executeRequest(new ReqIsImmutable(db)));
		rsp.executeRequest(new ReqCreateBlock(db, 20, 32, 3));
		print("size after creating block 20", rsp.executeRequest(new ReqGetSize(db)));
		print("length of block 20", rsp.executeRequest(new ReqGetLength(db, 20)));
		print("max tasks of block 20", rsp.executeRequest(new ReqGetMaxTasks(db, 20)));
		// The size is read again after the delete so it can be compared with the reading taken
		// before block 20 existed.
		rsp.executeRequest(new ReqDeleteBlock(db, 20));
		print("size after deleting block 20", rsp.executeRequest(new ReqGetSize(db)));
		print("length of block 11", rsp.executeRequest(new ReqGetLength(db, 11)));
		print("max tasks of block 11", rsp.executeRequest(new ReqGetMaxTasks(db, 11)));
		print("data available in block 10", rsp.executeRequest(new ReqIsDataAvailable(db, 10)));
		print("pending in block 10", rsp.executeRequest(new ReqIsPending(db, 10)));
		read(rsp, "readInt of block 10", new ReqReadInt(db, 10));
		read(rsp, "readLong of block 11", new ReqReadLong(db, 11));
		read(rsp, "read of block 12 into 16 bytes from 4", new ReqReadArray(db, 12, new byte[16], 4));

		rsp.executeRequest(new ReqCreateDatabase(2));
		print("database 2 valid", rsp.executeRequest(new ReqIsValidDatabaseId(2)) != null);
		// A second local database with id 2, so the requests that follow address the database just
		// created on the server.
		ShieldedPlug db2 = ShieldedPlug.createDatabase(2);
		rsp.executeRequest(new ReqCreateBlock(db2, 1, 4, 1));
		print("size of database 2", rsp.executeRequest(new ReqGetSize(db2)));
		connector.close();
	}

	/**
	 * Only EmptyBlockException is caught here; any other failure of the read propagates out of
	 * main.
	 */
	private static void read(RemoteShieldedPlug rsp, String what, SPRequest request) {
		try {
			print(what, rsp.executeReadBlockRequest(request));
		} catch (EmptyBlockException e) {
			print(what, "EmptyBlockException: " + e.getMessage());
		}
	}

	/**
	 * String concatenation prints a null result as "null".
	 */
	private static void print(String what, Object result) {
		System.out.println(what + ": " + result);
	}
}
