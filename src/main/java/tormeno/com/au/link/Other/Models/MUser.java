/*
 * Plain data holder for one user, with a public no-argument constructor and a getter/setter pair
 * for each field. That is the shape Firebase's DataSnapshot.getValue(MUser.class) needs to build
 * it from a stored record and to write it back. Callers change fields through the setters and then
 * save the whole object, as InAppPurchase.buy does with setPaid followed by FBase.updateUser.
 */
package tormeno.com.au.link.Other.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's record under PRODUCTION/users/<uid>. Strings start empty and lists start empty, since
 * callers read them without null checks; fields missing from a stored record keep these values.
 */
public class MUser {

    private String fbKey = "";
    private String name = "";
    private String photoURL = "";
    private String photoLocation = "";
    private String backgroundPhotoURL = "";
    private String backgroundPhotoLocation = "";
    /**
     * Keys of the users this user has blocked.
     */
    private List<String> blockList = new ArrayList<>();
    /**
     * Each entry is an MProfile that carries the username and link count for that service.
     */
    private List<MProfile> profileList = new ArrayList<>();
    /**
     * Search radius in km.
     */
    private int searchDistance = 10;
    /**
     * hidden, notify and tutorialSeen default to false, so a new record has them off until
     * something sets them.
     */
    private boolean hidden;
    private boolean notify;
    private boolean tutorialSeen;
    /**
     * Bought unlimited profiles.
     */
    private boolean paid;
    /**
     * Blocked from the app by support.
     */
    private boolean blocked;
    private String pushToken = "";

    /**
     * Left empty so that the field initialisers above supply the defaults whenever the database
     * mapper creates an instance.
     */
    public MUser() {
    }

    public String getFbKey() {
        return fbKey;
    }

    public void setFbKey(String fbKey) {
        this.fbKey = fbKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPhotoLocation() {
        return photoLocation;
    }

    public void setPhotoLocation(String photoLocation) {
        this.photoLocation = photoLocation;
    }

    public String getBackgroundPhotoURL() {
        return backgroundPhotoURL;
    }

    public void setBackgroundPhotoURL(String backgroundPhotoURL) {
        this.backgroundPhotoURL = backgroundPhotoURL;
    }

    public String getBackgroundPhotoLocation() {
        return backgroundPhotoLocation;
    }

    public void setBackgroundPhotoLocation(String backgroundPhotoLocation) {
        this.backgroundPhotoLocation = backgroundPhotoLocation;
    }

    public List<String> getBlockList() {
        return blockList;
    }

    /**
     * Stores the list as given; passing null replaces the empty default with null.
     */
    public void setBlockList(List<String> blockList) {
        this.blockList = blockList;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this user; AppTest.signedIn adds
     * profiles this way and then calls FBase.updateUser to save them.
     */
    public List<MProfile> getProfileList() {
        return profileList;
    }

    public void setProfileList(List<MProfile> profileList) {
        this.profileList = profileList;
    }

    public int getSearchDistance() {
        return searchDistance;
    }

    /**
     * No range check happens here, so a value above User.maxSearchDistance is kept as given.
     */
    public void setSearchDistance(int searchDistance) {
        this.searchDistance = searchDistance;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isTutorialSeen() {
        return tutorialSeen;
    }

    public void setTutorialSeen(boolean tutorialSeen) {
        this.tutorialSeen = tutorialSeen;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
