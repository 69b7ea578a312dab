/*
 * Single instance held in a nested holder; the private constructor blocks other instances.
 */
package com.mivorio.dev721458.app780611;

public final class ServiceProvider {
	
	private ServiceProvider(){
		
	}
	
	static final class InstanceHolder {

		/**
		 * Created when the JVM first initializes InstanceHolder, which happens on first access to
		 * this field.
		 */
		public static final ServiceProvider instance = new ServiceProvider();
		
	}

}
