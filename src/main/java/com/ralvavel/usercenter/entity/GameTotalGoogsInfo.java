/*
 * Wraps the goods list so it can be serialized as one object; getGoodList returns the list itself,
 * not a copy.
 */
package com.ralvavel.usercenter.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The game's goods list, stored under "GAMEGOOGINFO". */
public class GameTotalGoogsInfo implements Serializable {
	private ArrayList<GoodInfo> goodList;

	public GameTotalGoogsInfo(ArrayList<GoodInfo> goodList) {
		this.goodList = goodList;
	}

	public ArrayList<GoodInfo> getGoodList() {
		return goodList;
	}
}
