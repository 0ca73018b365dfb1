/*
 * Thrown by PostOperation when a handler's content type is neither TYPE_STRING nor TYPE_STREAM;
 * toString returns fixed text, and neither constructor keeps a message.
 */
package com.dallalix.cits.operation;

public class NotImplementedException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public String toString(){
		return "request type is no implemented return either TYPE_STRING or TYPE_STREAM from Handleable.getContentType";
	}

	public NotImplementedException(String message) {
	}

	public NotImplementedException() {
	}
	
}
