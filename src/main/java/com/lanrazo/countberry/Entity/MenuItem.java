package com.lanrazo.countberry.Entity;

/**
 * One row of the picker dialogs shown by MenuAdapter. The id is the picked record's id, which the
 * dialog maps back to its record.
 */
public class MenuItem {

    private final int id;
    private final String title;
    private final String subtitle;

    public MenuItem(int id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
