package com.evrirex.playsing.activity.web

/**
 * Declares no members or constructor parameters.
 */
class ZipManager
