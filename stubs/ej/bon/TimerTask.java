/*
 * Stand-in for ej.bon.TimerTask of the device base library, which can't be had: a task of a
 * {@link Timer}, over the JDK's timer task (run() and cancel()).
 */
package ej.bon;

/**
 * A task that a {@link Timer} runs.
 */
public abstract class TimerTask extends java.util.TimerTask {
}
