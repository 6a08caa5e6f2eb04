/*
 * Holds one hot-list entry: an id and a game name, taken from the "hname" key.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class HotName {
	@JsonName(name = "id")
	public Integer id;
	@JsonName(name = "hname")
	public String gameName;
}
