package com.ralnonix.emojimessenger.ads;

/**
 * Holds nothing; no app-open ad is loaded or shown here.
 */
public class AppOpenManager {
}
