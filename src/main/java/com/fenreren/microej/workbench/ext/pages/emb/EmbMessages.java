/*
 * Gives the device pages their label, description and error texts, filled in by Eclipse NLS when
 * the class loads. Each public static String field is matched by name to a key in the properties
 * bundle whose base name is this class's full name. The first read of any field triggers the load,
 * so every field holds its text before a page uses it.
 */
package com.fenreren.microej.workbench.ext.pages.emb;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the device pages, loaded from the bundle named after this class.
 */
public class EmbMessages {

	/**
	 * The field name is the bundle key exactly as spelled, so renaming a field means renaming its
	 * key in the bundle too. The fields stay non-final because NLS assigns them by reflection.
	 */
	public static String DeployBSPPageDescription;
	public static String DeployBSPPageLabel;
	public static String DescriptionMicroJvmGroup;
	public static String DescriptionProxyThreadWaitProxy;
	public static String DescriptionThreadMaxRunningTime;
	public static String DescriptionThreadPeriod;
	public static String DocumentDescriptionBoardEnableAOTCompiler;
	public static String DocumentDescriptionBoardStartupDelay;
	public static String DocumentDescriptionBoardUseStartupDelay;
	public static String DocumentDescriptionGroupBoardConnection;
	public static String DocumentDescriptionGroupBoardStartupDelay;
	public static String DocumentDescriptionGroupPcConnection;
	public static String DocumentDescriptionLogsNoActivity;
	public static String DocumentDescriptionPCBoardConnectionType;
	public static String DocumentDescriptionPCBoardLaunchAtStartup;
	public static String DocumentDescriptionPCBoardSocketAddress;
	public static String DocumentDescriptionPCBoardSocketPort;
	public static String DocumentDescriptionPCBoardUartBaudrate;
	public static String DocumentDescriptionPCBoardUartBaudrate2;
	public static String DocumentDescriptionPCBoardUartID;
	public static String DocumentDescriptionPCBoardUartPinRx;
	public static String DocumentDescriptionPCBoardUartPinTx;
	public static String DocumentDescriptionPCBoardUartPort;
	public static String ErrorPcBoardComSocketAddress;
	public static String ErrorPcBoardComSocketPort;
	public static String ErrorPcBoardComUartPcPort;
	public static String GroupBoardConnection;
	public static String GroupMicroJvmConfiguration;
	public static String GroupPcConnection;
	public static String LabelBoardDynamicSoarAddress;
	public static String LabelBoardDynamicSoarSize;
	public static String LabelBoardEnableAOTCompiler;
	public static String LabelBoardStartupDelay;
	public static String LabelBoardUseStartupDelay;
	public static String LabelGroupBoardAdvancedSOAROptions;
	public static String LabelGroupBoardStartupDelay;
	public static String LabelGroupDynamicSoar;
	public static String LabelLogsNoActivity;
	public static String LabelPcBoardComSocketAddress;
	public static String LabelPcBoardComSocketPort;
	public static String LabelPcBoardComUartBaudrate;
	public static String LabelPcBoardComUartId;
	public static String LabelPcBoardComUartPcBaudrate;
	public static String LabelPcBoardComUartPcPort;
	public static String LabelPcBoardComUartPinRx;
	public static String LabelPcBoardComUartPinTx;
	public static String LabelProxyConnectionType;
	public static String LabelProxyStartup;
	public static String LabelProxyStartupSocket;
	public static String LabelProxyStartupUart;
	public static String LabelProxyThreadMaxRunninTime;
	public static String LabelProxyThreadPeriod;
	public static String LabelProxyThreadWaitProxy;

	static {
		// Runs once, at class initialization.
		NLS.initializeMessages(EmbMessages.class.getName(), EmbMessages.class);
	}

}
