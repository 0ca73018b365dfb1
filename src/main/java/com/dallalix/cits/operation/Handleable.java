/*
 * Contract for response handlers: getContentType tells PostOperation whether to read the body as a
 * string (TYPE_STRING) or pass the stream (TYPE_STREAM).
 */
package com.dallalix.cits.operation;

import android.os.Bundle;

import java.io.InputStream;

public interface Handleable {

	public static final int TYPE_STRING =1;
	
	public static final int TYPE_STREAM = 2;

	public int getContentType();
	
	public HandledResult handle(String contents, Bundle extras, AbstractOperation operation);
	
	public HandledResult handle(InputStream contents, Bundle extras, AbstractOperation operation);

}
