/*
 * Holds the static String fields that GJHHelper.reloadStrings refills from same-named string
 * resources.
 */
package com.evrirex.playsing.utils;

public class GlobleStaticString {
}
