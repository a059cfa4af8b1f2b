/*
 * One-method callback that hands its implementer a single boolean outcome.
 */
package tormeno.com.au.link.Other.Interfaces;

public interface IPermissions {
    void response(boolean granted);
}
