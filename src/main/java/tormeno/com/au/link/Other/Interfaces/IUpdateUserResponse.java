/*
 * Two-outcome callback: the caller invokes Success or Failed, and neither carries data.
 */
package tormeno.com.au.link.Other.Interfaces;

public interface IUpdateUserResponse {
    void Success();

    void Failed();
}
