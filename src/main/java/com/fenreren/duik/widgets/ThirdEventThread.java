package com.fenreren.duik.widgets;

/**
 * Once woken, waits the widget's sleep period and then calls sendThirdEvent while the flag stays
 * set. It loops until dispose.
 */
public class ThirdEventThread extends Thread {

	public final ThirdEventWidget widget;
	private final Object monitor;
	private final boolean infinite;
	private boolean sendThirdEvent;
	private boolean isRunning;

	public ThirdEventThread(ThirdEventWidget widget, boolean infinite) {
		this.widget = widget;
		this.infinite = infinite;	
		this.monitor = new Object();
		isRunning = true;
	}

	public void dispose() {
		isRunning = false;
		// The notify releases a run loop blocked in wait so it can see isRunning cleared and exit.
		goToSleep();
	}

	public void wakeup() {
		synchronized (monitor) {
			sendThirdEvent = true;
			monitor.notify();
		}
	}

	public void goToSleep() {
		synchronized (monitor) {
			sendThirdEvent = false;
			monitor.notify();
		}
	}

	public boolean isSendingThirdEvent() {
		return sendThirdEvent;
	}

	@Override
	public void run() {
		while(isRunning) {
			boolean send;
			synchronized (monitor) {
				// isRunning is checked again under the monitor, so a dispose since the loop's check
				// is not missed.
				if (!sendThirdEvent && isRunning) {
					try {
						monitor.wait(); // Wait to be sent third event
					} catch (InterruptedException e) {
						break;
					}
				}

				// Checked again because wakeup or goToSleep may change the flag during the wait;
				// goToSleep within the period cancels the event.
				if (sendThirdEvent) {
					try {
						monitor.wait(widget.getSleepPeriod());
					} catch (InterruptedException e) {
						break;
					}
				}

				// The event is sent once; only an infinite thread stays armed for the next one.
				send = sendThirdEvent;
				sendThirdEvent = send & infinite;
			}

			if (send) {
				widget.sendThirdEvent();
			}
		}
	}

}
