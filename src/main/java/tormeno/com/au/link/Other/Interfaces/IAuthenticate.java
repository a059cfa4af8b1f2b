package tormeno.com.au.link.Other.Interfaces;

/**
 * Called once FBase.getUsersDetails has finished, whatever its outcome.
 */
public interface IAuthenticate {
    void done();
}
