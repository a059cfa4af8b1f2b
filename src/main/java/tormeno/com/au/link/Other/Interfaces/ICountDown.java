/*
 * Callback with one no-argument method, countFinished, which returns no result.
 */
package tormeno.com.au.link.Other.Interfaces;

public interface ICountDown {
    void countFinished();
}
