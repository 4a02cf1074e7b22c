// Stand-in for IGV: a row per track with its name, over the regions of interest of the shown
// chromosome. A drag pans the view; a right click opens the track's popup menu.
package org.broad.igv.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.broad.igv.feature.RegionOfInterest;
import org.broad.igv.sam.AlignmentTrack;
import org.broad.igv.session.Session;
import org.broad.igv.track.Track;
import org.broad.igv.ui.IGV;

public class TrackPanel extends JPanel {
    private static final int ROW_HEIGHT = 25;
    private final IGV igv;
    private final List<Track> tracks = new ArrayList<>();
    TrackPanelScrollPane scrollPane;
    private int lastX;
    private boolean dragged;

    public TrackPanel(IGV igv) {
        this.igv = igv;
        setBackground(Color.WHITE);
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    showPopupMenu(e);
                }
                lastX = e.getX();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                ReferenceFrame frame = FrameManager.getDefaultFrame();
                double shift = Math.max((lastX - e.getX()) * basesPerPixel(frame), -frame.getOrigin());
                frame.setInterval(frame.getChrName(), frame.getOrigin() + shift, frame.getEnd() + shift);
                lastX = e.getX();
                dragged = true;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (dragged) {
                    dragged = false;
                    DragEventManager.getInstance().dragStopped(new DragEvent(TrackPanel.this));
                }
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }

    private double basesPerPixel(ReferenceFrame frame) {
        return (frame.getEnd() - frame.getOrigin()) / Math.max(1, getWidth());
    }

    /** Records the position clicked and shows the row's track name and its custom menu items. */
    private void showPopupMenu(MouseEvent e) {
        ReferenceFrame frame = FrameManager.getDefaultFrame();
        int position = (int) (frame.getOrigin() + e.getX() * basesPerPixel(frame)) + 1;
        igv.setRightClickPosition(frame.getChrName() + ":" + position + "-" + position);
        int row = e.getY() / ROW_HEIGHT;
        if (row < tracks.size()) {
            Track track = tracks.get(row);
            IGVPopupMenu menu = new IGVPopupMenu();
            menu.add(new JLabel(track.getName()));
            if (track instanceof AlignmentTrack) {
                for (JMenuItem item : ((AlignmentTrack) track).getCustomMenuItems()) {
                    menu.add(item);
                }
            }
            menu.show(this, e.getX(), e.getY());
        }
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void addTracks(Collection<Track> newTracks) {
        tracks.addAll(newTracks);
        revalidate();
        repaint();
    }

    public void removeTracks(Collection<Track> oldTracks) {
        tracks.removeAll(oldTracks);
        revalidate();
        repaint();
    }

    public void replaceTrack(Track oldTrack, Track newTrack) {
        tracks.set(tracks.indexOf(oldTrack), newTrack);
        repaint();
    }

    public TrackPanelScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, Math.max(100, tracks.size() * ROW_HEIGHT));
    }

    /**
     * Paints only the regions of interest and each track's name in its row, unlike IGV, where each
     * track renders its own data.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ReferenceFrame frame = FrameManager.getDefaultFrame();
        Session session = igv.getSession();
        double scale = basesPerPixel(frame);
        if (session != null) {
            for (RegionOfInterest region : session.getAllRegionsOfInterest()) {
                if (region.getChr().equals(frame.getChrName())) {
                    int x = (int) ((region.getStart() - frame.getOrigin()) / scale);
                    int width = Math.max(1, (int) ((region.getEnd() - region.getStart()) / scale));
                    g.setColor(region.getBackgroundColor());
                    g.fillRect(x, 0, width, getHeight());
                    g.setColor(region.getForegroundColor());
                    g.drawRect(x, 0, width, getHeight() - 1);
                }
            }
        }
        for (int i = 0; i < tracks.size(); i++) {
            Color color = tracks.get(i).getResourceLocator().getColor();
            g.setColor(color == null ? Color.BLACK : color);
            g.drawString(tracks.get(i).getName(), 5, i * ROW_HEIGHT + 17);
        }
    }
}
