// Stand-in for Fabric's Kit: a crash or analytics module that Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Fabric's Kit is generic and declares abstract methods that each kit implements, but this stub
 * declares none.
 */
public abstract class Kit {
}
