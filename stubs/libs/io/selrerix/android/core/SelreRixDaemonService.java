package io.selrerix.android.core;

/**
 * Stand-in for the selrerix push service's keep-alive service (not served): only its name is
 * used, to enable the component.
 */
public class SelreRixDaemonService {
}
