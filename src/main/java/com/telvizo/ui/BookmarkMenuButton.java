package com.telvizo.ui;

import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.ui.utility.BookmarkUtility;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Pops up a menu to bookmark the viewer's current location and to go back to a bookmarked one.
 */
public class BookmarkMenuButton extends JButton {
    private record Bookmark(String chr, int start, int stop) {
    }

    private final List<Bookmark> bookmarks = new ArrayList<>();
    private IGenomicLocationController listener;

    public BookmarkMenuButton() {
        super("Bookmarks");
        // The menu is rebuilt on every click, so a new bookmark shows the next time it opens.
        addActionListener(e -> showMenu());
    }

    public void setGenomeViewerListener(IGenomicLocationController listener) {
        this.listener = listener;
    }

    private void showMenu() {
        JPopupMenu menu = new JPopupMenu();
        // A listener must be set before the menu is used, or these actions throw.
        menu.add("Add Bookmark").addActionListener(e -> {
            // getChrName re-reads the location field, so it must come before getStart and getStop.
            String chr = listener.getChrName();
            bookmarks.add(new Bookmark(chr, listener.getStart(), listener.getStop()));
        });
        // Bookmarks are listed in the order they were added, duplicates included.
        for (Bookmark b : bookmarks) {
            menu.add(BookmarkUtility.createChrStartStopString(b.chr(), b.start(), b.stop()))
                    .addActionListener(e -> listener.setCurrentLocation(b.chr(), b.start(), b.stop()));
        }
        // The menu opens just below the button.
        menu.show(this, 0, getHeight());
    }
}
