package com.fenreren.duik.widgets;

import com.fenreren.duik.widgets.extensions.inputs.ListenerFactory;
import com.fenreren.microej.frontpanel.input.listener.RepeatButtonListener;

import ej.duik.FrontPanelVisualClass;
import ej.duik.FrontPanelVisualClassProperty;

/**
 * A front-panel button whose listener class is named in the description. While held it calls the
 * listener's repeat every repeatPeriod milliseconds, or only once (a long press) when repeat is
 * false.
 */
@FrontPanelVisualClass(
		alias = "repeatButton",
		properties = {
				@FrontPanelVisualClassProperty(name = "id"),
				@FrontPanelVisualClassProperty(name = "listenerClass"),
				@FrontPanelVisualClassProperty(name = "repeatPeriod"),
				@FrontPanelVisualClassProperty(name = "repeat", isOptional=true)
		}
)
public class RepeatButton implements WidgetWithListener, ThirdEventWidget {

	private int id;
	private String listenerClassName;
	private int repeatPeriod;
	private boolean repeat = true;
	private RepeatButtonListener listener;
	private ThirdEventThread thread;

	public void setId(int id) {
		this.id = id;
	}

	public void setListenerClass(String listenerClassName) {
		this.listenerClassName = listenerClassName;
	}

	public void setRepeatPeriod(int repeatPeriod) {
		this.repeatPeriod = repeatPeriod;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	/**
	 * Ends the configuration: loads the listener and starts the hold timer.
	 */
	public void finalizeConfiguration() {
		listener = ListenerFactory.instance().specifiedListener(this);
		thread = new ThirdEventThread(this, repeat);
		thread.setDaemon(true);
		thread.start();
	}

	public void press() {
		listener.press(id);
		thread.wakeup();
	}

	public void release() {
		thread.goToSleep();
		listener.release(id);
	}

	public void dispose() {
		thread.dispose();
	}

	@Override
	public String getListenerClassName() {
		return listenerClassName;
	}

	@Override
	public Class<?> listenerInterface() {
		return RepeatButtonListener.class;
	}

	@Override
	public int getSleepPeriod() {
		return repeatPeriod;
	}

	@Override
	public void sendThirdEvent() {
		listener.repeat(id);
	}
}
