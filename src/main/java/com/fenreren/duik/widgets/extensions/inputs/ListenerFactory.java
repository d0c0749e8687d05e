/*
 * Builds listener objects from class names by reflection and keeps one object per class name, so
 * widgets that name the same class share one instance. Callers get the single factory from
 * instance(), then specifiedListener reads the class name from the widget, reuses a cached object
 * or loads and instantiates a new one, and checks it against the interface that widget expects
 * before caching and returning it. Both methods are synchronized on their shared state.
 */
package com.fenreren.duik.widgets.extensions.inputs;

import com.fenreren.duik.widgets.Defect;
import com.fenreren.duik.widgets.WidgetWithListener;

import ej.duik.ListenerClassIsWrongTypeException;
import ej.duik.UnableToLoadListenerClassException;

import java.util.HashMap;
import java.util.Map;

public class ListenerFactory {
	private static ListenerFactory __singleInstance = null;
	
	/**
	 * Static but created by the constructor, so it stays null until instance() has run once.
	 */
	private static Map<String, Object> listenerMap = null;
	
	private ListenerFactory() {
		listenerMap = new HashMap<String, Object>();
	}
	
	/**
	 * Returns the Singleton instance
	 * @return the Singleton instance
	 */
	public  synchronized static ListenerFactory instance() {
		if(__singleInstance == null) {
			__singleInstance = new ListenerFactory();
		}
		
		return __singleInstance;
	}
	
	public synchronized <ListenerType> ListenerType specifiedListener(WidgetWithListener listener){
		String listenerClassName = listener.getListenerClassName();
		
		if(listenerClassName == null) {
			throw new UnableToLoadListenerClassException("Could not load listener class - no class specified", "no listener class specified");
		}
		
		Object listenerObject = null;
		
		// A cached object is still checked against this widget's expected interface below, so one
		// class name shared by widgets expecting different interfaces fails there.
		if(listenerMap.containsKey(listenerClassName)) {
			listenerObject = listenerMap.get(listenerClassName);
		}else {
			try {
				// Validate the provided class name
				Class<?> listenerClass = null;
				listenerClass = ListenerFactory.class.getClassLoader().loadClass(listenerClassName);
				if(listenerClass==null) {
					throw new UnableToLoadListenerClassException("Could not load listener class " + listenerClassName, listenerClassName);
				}
				
				// try to build an instance of it
				listenerObject = listenerClass.newInstance();
				
			} catch (ClassNotFoundException e) {
				throw new UnableToLoadListenerClassException("Could not load listener class " + listenerClassName, listenerClassName);
			} catch (InstantiationException e) {
				throw new Defect("Could not instantiate listener class " + listenerClassName, e);
			} catch (IllegalAccessException e) {
				throw new Defect("Could not access listener class " + listenerClassName, e);
			}
		}	
		
		Class<?> expectedInterface = listener.listenerInterface();
		
		if(!expectedInterface.isAssignableFrom(listenerObject.getClass())) {
			throw new ListenerClassIsWrongTypeException(listenerClassName + " cannot be cast to " + expectedInterface.getName(), listenerClassName);
		}	
		
		// Reached only after the interface check passes, so a failing class is never cached.
		listenerMap.put(listenerClassName, listenerObject);
		// Unchecked cast: the type is inferred from the caller's target, and a mismatch with it
		// shows as a ClassCastException at the call site.
		return (ListenerType) listenerObject;
	}
}
