/*
 * One-method callback that hands its implementer a list of MUser records.
 */
package tormeno.com.au.link.Other.Interfaces;

import tormeno.com.au.link.Other.Models.MUser;

import java.util.List;

public interface ISearchUsers {
    void Done(List<MUser> users);
}
