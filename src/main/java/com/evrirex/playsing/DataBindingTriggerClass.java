/*
 * Empty class with no members; the annotation silences every warning on it.
 */
package com.evrirex.playsing;

@SuppressWarnings("ALL")
public class DataBindingTriggerClass {}
