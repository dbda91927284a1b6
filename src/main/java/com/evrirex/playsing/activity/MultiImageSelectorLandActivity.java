/*
 * Subclass that adds nothing, so it behaves exactly as MultiImageSelectorActivity under its own
 * activity name.
 */
package com.evrirex.playsing.activity;

public class MultiImageSelectorLandActivity extends MultiImageSelectorActivity {

}
