/*
 * Holds a handler's output for onResult: an extras bundle, a result list and a free object.
 */
package com.dallalix.cits.operation;

import android.os.Bundle;

import java.util.ArrayList;

public class HandledResult {

	public Bundle extras;
	
	public ArrayList<?> results;
	
	public Object obj;
	
	public HandledResult(){
		this.extras = new Bundle();
		this.results = new ArrayList<Object>();
	}
	
	/**
	 * Stores the arguments as given, so any of them may be null.
	 */
	public HandledResult(Bundle extras, ArrayList<?> results, Object obj){
		this.extras = extras;
		this.results = results;
		this.obj = obj;
	}
	
}
