/*
 * Holds the localized strings for the PC-board connection and proxy startup settings, filled in by
 * Eclipse NLS when the class is loaded. Each public static String field gets its value from the
 * properties bundle named after this class.
 */
package com.fenreren.microej.workbench.std.ext;

import org.eclipse.osgi.util.NLS;

/**
 * This class stands for holding internalization messages.
 */
public class JPFMessages {
	
	// The properties file used for internalization
	public static final String BUNDLE_NAME = JPFMessages.class.getName();

	/**
	 * NLS matches each field to a bundle key by its exact name, so renaming a field without its
	 * key breaks that label.
	 */
	public static String CategoryPCBoardConnection;
	public static String LabelProxyStartup;
	public static String LabelProxyStartupConsole;
	public static String LabelProxyStartupUart;
	public static String LabelProxyStartupSocket;
	public static String LabelProxyStartupFile;
	public static String LabelProxyConnectionType;
	public static String LabelPcBoardComUartPcPort;
	public static String LabelPcBoardComUartPcBaudrate;
	public static String LabelPcBoardComSocketPort;
	public static String LabelPcBoardComSocketAddress;
	public static String LabelApplication;
	public static String LabelApplicationGroup;
	public static String LabelFileTrace;
	public static String DDApplication;
	public static String DocumentDescriptionPCBoardLaunchAtStartup;
	public static String DocumentDescriptionPCBoardConnectionType;
	public static String DocumentDescriptionGroupPcConnection;
	public static String DocumentDescriptionPCBoardUartPort;
	public static String DocumentDescriptionPCBoardUartBaudrate2;
	public static String DocumentDescriptionPCBoardSocketPort;
	public static String DocumentDescriptionPCBoardSocketAddress;
	public static String GroupPcConnection;
	public static String ErrorPcBoardComUartPcPort;
	public static String ErrorPcBoardComSocketPort;
	public static String ErrorPcBoardComSocketAddress;

	// Internalization init
	static {
		// Static initializers run in source order, so this must stay after BUNDLE_NAME is
		// assigned, or it would receive null.
		NLS.initializeMessages(BUNDLE_NAME, JPFMessages.class);
	}

}
