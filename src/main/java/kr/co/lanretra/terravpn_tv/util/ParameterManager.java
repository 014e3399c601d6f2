/*
 * Keeps one shared string-keyed map of arbitrary objects, so separate parts of the app can pass
 * values to each other through getInstance without holding references to each other.
 */
package kr.co.lanretra.terravpn_tv.util;

import java.util.Hashtable;

public class ParameterManager {
	private static ParameterManager instance = new ParameterManager() ;
	
    private Hashtable<String, Object> Parameter;
    
    public static ParameterManager getInstance() {

    	// The field initializer already creates the instance, so this branch runs only if the
    	// field was later cleared.
    	if(instance==null) {
    		instance = new ParameterManager();
    	}
          
        return instance;
    }
    
    public void addParameter(String Key, Object obj) {
    	init();
    	
        Parameter.put(Key, obj);
        
        return;
    }
    
    public Object getParameter(String Key) {
    	init();
    	
    	Object obj ;
    	
        // A missing key yields null; Hashtable rejects null values, so null here always means the
        // key is absent.
        if(Parameter.containsKey(Key))
            obj = Parameter.get(Key);
        else
        	obj = null ;
        
        return obj;
    }
    
    public void eraise(String key) {
    	init();
    	Parameter.remove(key) ;
    }
    
    /**
     * Every public method calls this first, so the map is created on first use and is never null
     * when read.
     */
    private void init() {
    	if(Parameter==null) Parameter = new Hashtable<String, Object>();
    }
    
}
