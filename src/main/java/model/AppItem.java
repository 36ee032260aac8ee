/*
 * Immutable value holding a promoted app's title, icon URL and link. All three are set once in the
 * constructor, and nothing here checks them for null.
 */
package model;

/**
 * One promoted app of the gift dialog, as AppListLoader.parse reads it.
 */
public class AppItem {
    private final String title;
    private final String iconUrl;
    private final String link;

    public AppItem(String title, String iconUrl, String link) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
