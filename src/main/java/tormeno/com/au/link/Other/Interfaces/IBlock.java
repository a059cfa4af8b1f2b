package tormeno.com.au.link.Other.Interfaces;

import tormeno.com.au.link.Other.Models.MUser;

import java.util.List;

/**
 * Answer of FBase.blockUser (users null) and FBase.getBlockedUsers (the blocked users).
 */
public interface IBlock {
    void isBlocked(boolean blocked, List<MUser> users);
}
