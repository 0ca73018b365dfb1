/*
 * Wraps the raw JSON reply, unparsed, in a Currbeanresponse, leaving all field extraction to
 * whoever reads its json string.
 */
package com.dallalix.cits.travelservices.parser;

import com.dallalix.cits.net.parser.BaseParser;
import com.dallalix.cits.travelservices.response.Currbeanresponse;

public class Currpaser extends BaseParser<Currbeanresponse>{

	@Override
	public Currbeanresponse parse(String json) {
		Currbeanresponse currbeanresponse = new Currbeanresponse();
		currbeanresponse.json = json;
		return currbeanresponse;
	}

}
