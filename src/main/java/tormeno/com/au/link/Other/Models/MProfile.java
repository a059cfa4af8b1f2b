package tormeno.com.au.link.Other.Models;

/**
 * A profile on another service: in the SPINNERS catalogue it describes the service (title, logo,
 * web url and app uri with USERNAMEXXX in place of the username, package name); in a user's
 * profile list it also holds the username and the link count.
 */
public class MProfile {

    private String title;
    /**
     * Starts empty, since the adapters call isEmpty on it unchecked.
     */
    private String imageURL = "";
    private String url;
    private String uri;
    private String packageName;
    private String username;
    /**
     * How many users opened this profile.
     */
    private int links;
    private boolean verified;

    public MProfile() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getLinks() {
        return links;
    }

    public void setLinks(int links) {
        this.links = links;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
