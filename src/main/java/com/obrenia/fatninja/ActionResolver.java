/*
 * Declares the two ad-control callbacks the game calls to show and hide ads.
 */
package com.obrenia.fatninja;

public interface ActionResolver {
	  public void showAd();
	  public void hideAd();
}
