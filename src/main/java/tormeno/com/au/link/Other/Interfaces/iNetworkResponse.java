/*
 * Callback that receives a connected flag together with a message string.
 */
package tormeno.com.au.link.Other.Interfaces;

public interface iNetworkResponse {
    void response(boolean connected, String message);
}
