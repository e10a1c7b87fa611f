package io.selrerix.android.core;

/**
 * Stand-in for the selrerix push service's broadcast receiver (not served): only its name is used, to
 * enable the component.
 */
public class SelreRixReceiver {
}
