package com.galmenia.gamewallet.model;

/**
 * Holds two strings with no rule tying them together.
 */
public class StringPair {
  public String first;
  public String second;
}
