package tormeno.com.au.link.Other.Interfaces;

/**
 * Called when a message dialog is dismissed.
 */
public interface IMessageResponse {
    void Done();
}
