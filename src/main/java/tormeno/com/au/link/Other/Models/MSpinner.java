package tormeno.com.au.link.Other.Models;

/**
 * One entry of AddProfile's spinner: a profile type's title and logo url ("" for none).
 */
public class MSpinner {

    private String title;
    private String image;

    public MSpinner(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
