/*
 * Holds one banner entry: an id, a name, a background image value and an image type, each paired
 * with the JSON key in its JsonName annotation.
 */
package com.galmenia.gamewallet.model;

import com.galmenia.gamewallet.util.JsonName;

public class Banner2 {
	@JsonName(name = "id")
	public Integer id;
	@JsonName(name = "name")
	public String name;
	@JsonName(name = "bgimage")
	public String bgImage;
	@JsonName(name = "imgtype")
	public String imgType;
}
