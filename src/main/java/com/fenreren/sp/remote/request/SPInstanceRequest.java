package com.fenreren.sp.remote.request;

import com.fenreren.sp.ShieldedPlug;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request on one database: its id is sent before the request's own data, and the server
 * hands the database it names to the request's <code>buildRequestFromStream</code>.
 */
public abstract class SPInstanceRequest extends SPRequest {

	protected ShieldedPlug sp;

	protected SPInstanceRequest(ShieldedPlug sp, int commandID) {
		super(commandID);
		this.sp = sp;
	}

	protected int computeDataLength() {
		return 4 + computeDataLengthIntern();
	}

	public void sendRequest(DataOutputStream dos) throws IOException {
		dos.writeInt(sp.getId());
		sendRequestIntern(dos);
	}

	protected abstract int computeDataLengthIntern();

	protected abstract void sendRequestIntern(DataOutputStream dos) throws IOException;
}
