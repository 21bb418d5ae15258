/*
 * Mutable description of one menu entry: an Android Drawable icon, title, subtitle, URL, tag, and
 * enabled and visible flags. Each value can be read directly as a public field or through its
 * accessor pair.
 */
package mirelio.model;

import android.graphics.drawable.Drawable;

public class MenuItem {

    public Drawable icon;
    public String title;
    /**
     * Both flags default to false, so a freshly created item is disabled and hidden until its
     * setters or fields are changed.
     */
    public boolean enabled;
    public boolean visible;
    public String subtitle;
    public String url;
    public String tag;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
