package com.dallalix.cits.adapter;

import android.content.Context;

import com.dallalix.cits.bean.Tourist;

import java.util.ArrayList;

/**
 * 行李打包的行程列表：图标、行程名称、目的地 — the travel-services adapter under the name
 * activity.PacketCollect imports.
 */
public class Packetcollectadapter extends com.dallalix.cits.travelservices.adapter.Packetcollectadapter {
	public Packetcollectadapter(Context context, ArrayList<Tourist> packets) {
		super(context, packets);
	}
}
