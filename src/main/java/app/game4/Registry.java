/*
 * Lazily creates one shared instance on the first getInstance call and holds a mutable list of
 * TimeRange items.
 */
package app.game4;

import java.util.ArrayList;

public class Registry {
	private static Registry instance = null;
	
	public static Registry getInstance() {
		if(instance == null)
			instance = new Registry();
		
		return instance;
	}
	
	public ArrayList <TimeRange> items = new ArrayList <TimeRange>();
}
