package com.fenreren.microej.workbench.std.ext;

/**
 * Project properties constants
 * 
 */
public interface JPFConstants {
	
	/**
	 * Property relative to the path of the file to execute
	 */
	public static final String PROPERTY_APP_FILE = "application.file"; //$NON-NLS-1$
	
	/**
	 *  <p><strong>Title:</strong><br> Com port for linux. Value is <code>/dev/ttyS0</code>.</p>
	 */
	public static final String DEFAULT_COM_PORT_LINUX = "/dev/ttyS0"; //$NON-NLS-1$
	
	/**
	 *  <p><strong>Title:</strong><br> Com port for Windows. Value is <code>COM0</code>.</p>
	 */
	public static final String DEFAULT_COM_PORT_WINDOWS = "COM0"; //$NON-NLS-1$
	
	/**
	 *  <p><strong>Title:</strong><br> Default socket port. Value is <code>5555</code>.</p>
	 */
	public static final String DEFAULT_PCBOARDCONNECTION_SOCKET_PORT = "5555";  //$NON-NLS-1$
	
	/**
	 * Project property key: com output port baudrate.
	 */
	public static final String PC_BOARD_COM_USART_PC_BAUDRATE = "pcboardconnection.usart.pc.baudrate"; //$NON-NLS-1$
	
	/**
	 * Project property key: socket output port.
	 */
	public static final String PC_BOARD_COM_SOCKET_PORT = "pcboardconnection.socket.port"; //$NON-NLS-1$
	
	/**
	 * Project property key: socket address.
	 */
	public static final String PC_BOARD_COM_SOCKET_ADDRESS = "pcboardconnection.socket.address"; //$NON-NLS-1$

	/**
	 * Project property key: com output port.
	 */
	public static final String PC_BOARD_COM_USART_PC_PORT = "pcboardconnection.usart.pc.port"; //$NON-NLS-1$
	
	/**
	 * Project property key: path to the file.
	 */
	public static final String PC_BOARD_FILE = "pcboardconnection.file.path"; //$NON-NLS-1$
	
	/**
	 * Key int the properties map containing the started by default connection type
	 */
	public static final String PROPERTY_CNX_STARTUP = "proxy.connection.startup"; //$NON-NLS-1$
	
	/**
	 * Key int the properties map containing the type of connection to start by default
	 */
	public static final String PROPERTY_CNX_STARTUP_CONNECTION_TYPE = "proxy.connection.connection.type"; //$NON-NLS-1$

	/** Value to set to 'proxy connection type', in the properties map, to startup uart proxy */
	public static final String PROPERTY_CNX_STARTUP_UART = "uart"; //$NON-NLS-1$

	/** Value to set to 'proxy connection type', in the properties map, to startup socket proxy */
	public static final String PROPERTY_CNX_STARTUP_SOCKET = "socket"; //$NON-NLS-1$

	/** Value to set to 'proxy connection type', in the properties map, to startup file proxy */
	public static final String PROPERTY_CNX_STARTUP_FILE = "file"; //$NON-NLS-1$

	/** Value to set to 'proxy connection type', in the properties map, to startup console proxy */
	public static final String PROPERTY_CNX_STARTUP_CONSOLE = "console"; //$NON-NLS-1$

}
