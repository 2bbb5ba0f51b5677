/*
 * Declares an empty class with no fields or methods.
 */
package com.obrenia.fatninja;

public class AndroidAdOpener {

}
