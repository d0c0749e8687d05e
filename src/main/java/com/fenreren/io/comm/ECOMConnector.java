/*
 * Opens a serial link from a comma-separated descriptor. open splits the name into port, baud
 * rate, data bits, stop bits, parity and on/off flags for blocking, auto CTS and auto RTS, and
 * maps each to a numeric code. connect then rebuilds these into a semicolon-separated "comm:"
 * string and hands it to a b factory. The resulting c object is kept in connection, and the mode
 * given to open gates later stream access, so open must come before getInputStream and
 * getOutputStream. Every failure, including the stored native library load error, is rethrown
 * unchecked through sneakyThrow.
 */
package com.fenreren.io.comm;

import com.fenreren.ecom.ccecomA.c;
import com.fenreren.ecom.connection.comm.b;
import com.fenreren.io.Connection;
import com.fenreren.io.ConnectionFactoryInterface;
import com.fenreren.io.exceptions.ConnectionNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ECOMConnector implements Connection, ConnectionFactoryInterface {
	/**
	 * Holds the error from loading the native library so class loading still succeeds; each open
	 * checks it and fails with an IOException carrying its message.
	 */
	private static Throwable loadError;
	
	static {
        try {
			System.loadLibrary("CONNECTOR_COMM");
		} catch (Throwable t) {
			loadError = t;
		}
    }

	protected c connection;
	/**
	 * Access mode given to open: 1 permits only input, 2 only output and 3 both; it is also passed
	 * on to the factory.
	 */
	protected int mode;

	public Connection open(String name, int mode, boolean timeouts) {
		try
			{
				if (loadError != null)
					{
					throw new IOException(loadError.getMessage());
				}
				
				this.mode = mode;
				// Defaults apply when trailing fields are absent; dataBits 3 is the code for 8
				// bits and stopBits 0 the code for 1 stop bit, per the switches below.
				int baudrate = 57600;
				int dataBits = 3;
				int stopBits = 0;
				int parity = 0;
				boolean blocking = false;
				boolean autocts = false;
				boolean autorts = false;

				String[] parts = name.split(",");
				if ((parts.length > 5) && (parts.length < 1))
					{
					throw new ConnectionNotFoundException("invalid parameters");
				}
				// An empty name splits into a single empty field and fails here.
				if ((parts[0].length() == 0))
					{
					throw new ConnectionNotFoundException("invalid baudrate");
				}

				String portName = parts[0];
				// Fields are read in order, so the first missing one skips all later ones; for
				// example "COM1,9600,7,1,even" sets baudrate 9600, dataBits 2, stopBits 0 and
				// parity 1, and leaves blocking, autocts and autorts false.
				try
					{
					try
						{
						baudrate = Integer.parseInt(parts[1]);
					}
					catch (NumberFormatException e)
						{
						throw new ConnectionNotFoundException("invalid baudrate");
					}
					try
						{
						int dataBits_i = Integer.parseInt(parts[2]);
						// Maps bit counts 8, 7, 6 and 5 to codes 3, 2, 1 and 0; these codes, not
						// the counts, go into the bitsperchar parameter.
						switch (dataBits_i)
							{
						case 8:
							dataBits = 3;
							break;
						case 7:
							dataBits = 2;
							break;
						case 6:
							dataBits = 1;
							break;
						case 5:
							dataBits = 0;
							break;
						default:
							throw new ConnectionNotFoundException("invalid dataBits");
						}
					}
					catch (NumberFormatException e)
						{
						throw new ConnectionNotFoundException("invalid dataBits");
					}
					try
						{
						int stopBits_i = Integer.parseInt(parts[3]);
						switch (stopBits_i)
							{
						case 1:
							stopBits = 0;
							break;
						case 2:
							stopBits = 1;
							break;
						case 3:
							stopBits = 2;
							break;
						default:
							throw new ConnectionNotFoundException("invalid stopBits");
						}
					}
					catch (NumberFormatException e)
						{
						throw new ConnectionNotFoundException("invalid stopBits");
					}
					String parity_s = parts[4];
					if (parity_s.equalsIgnoreCase("none"))
						{
						parity = 0;
					}
					else
						if (parity_s.equalsIgnoreCase("even"))
							{
							parity = 1;
						}
						else
							if (parity_s.equalsIgnoreCase("odd"))
								{
								parity = 2;
							}
							else
								{
								throw new ConnectionNotFoundException("invalid parity");
							}
					String blockingValue = parts[5];
					if (blockingValue.equalsIgnoreCase("on"))
						{
						blocking = true;
					}
					else
						if (blockingValue.equalsIgnoreCase("off"))
							{
							blocking = false;
						}
						else
							{
							throw new ConnectionNotFoundException("invalid blocking value");
						}
					String autoctsValue = parts[6];
					if (autoctsValue.equalsIgnoreCase("on"))
						{
						autocts = true;
					}
					else
						if (autoctsValue.equalsIgnoreCase("off"))
							{
							autocts = false;
						}
						else
							{
							throw new ConnectionNotFoundException("invalid autocts value");
						}
					String autortsValue = parts[7];
					if (autortsValue.equalsIgnoreCase("on"))
						{
						autorts = true;
					}
					else
						if (autortsValue.equalsIgnoreCase("off"))
							{
							autorts = false;
						}
						else
							{
							throw new ConnectionNotFoundException("invalid autorts value");
						}
				}
				catch (IndexOutOfBoundsException e)
					{
					// missing trailing parameters keep their default values
				}

				// Format errors above reach the caller as ConnectionNotFoundException through the
				// outer catch, not as NumberFormatException.
				connect(portName, baudrate, dataBits, stopBits, parity, timeouts, blocking, autocts, autorts);
				return this;
			}
		catch (Throwable t)
			{
			throw sneakyThrow(t);
		}
	}

	/**
	 * translate parity into string.
	 * 
	 * @param parity
	 *           parity int value of connectionfactory
	 * @return displayable parity
	 */
	private String toStringParity(int parity) {
		switch (parity)
			{
		case 0:
			return "none";
		case 1:
			return "even";
		case 2:
			return "odd";
		default:
			throw new AssertionError();
		}
	}

	private void connect(String portName, int baudrate, int dataBits, int stopBits, int parity, boolean timeouts,
			boolean blocking, boolean autocts, boolean autorts) throws IOException {
		b factory = new b();
		// For the example above this yields
		// comm:COM1;baudrate=9600;bitsperchar=2;stopbits=0;parity=even;blocking=off;autocts=off;autorts=off.
		String params = "comm:" + portName + ';' + "baudrate=" + baudrate + ';' + "bitsperchar=" + dataBits + ';' + "stopbits=" + stopBits + ';' + "parity=" + toStringParity(parity) + ';' + "blocking="
				+ getHandshakingParameter(blocking) + ";" + "autocts=" + getHandshakingParameter(autocts) + ";" + "autorts=" + getHandshakingParameter(autorts);
		

		// The factory result is cast to c; mode and timeouts pass through unchanged.
		connection = (c) factory.open(params, mode, timeouts);
	}

	private String getHandshakingParameter(boolean value) {
		return value ? "on" : "off";
	}

	public InputStream getInputStream() {
		try
			{
				// Modes other than 1 or 3 are rejected before connection is touched.
				if ((mode == 1) || (mode == 3))
					{
					return connection.openInputStream();
				}
				throw new IOException("Illegal access on READ");
			}
		catch (Throwable t)
			{
			throw sneakyThrow(t);
		}
	}

	public OutputStream getOutputStream() {
		try
			{
				if ((mode == 2) || (mode == 3))
					{
					return connection.openOutputStream();
				}
				throw new IOException("Illegal access on WRITE");
			}
		catch (Throwable t)
			{
			throw sneakyThrow(t);
		}
	}

	public void close() {
		// A null connection, as before a successful open, makes close do nothing; an IOException
		// from closing is swallowed, while other exceptions propagate.
		if ((connection != null))
			{
			try
				{
				if (false)
					{
					throw (IOException) null;
				}
				connection.close();
			}
			catch (IOException e)
				{
				// errors on close are ignored
			}
		}
	}

	/**
	 * Rethrows any throwable, including checked exceptions, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Declared to return RuntimeException so callers can write throw sneakyThrow(t); the
		// unchecked cast lets checked exceptions leave methods that do not declare them.
		throw (T) thrown;
	}
}
