// Stand-in for IGV: the viewer's state (session, frame, panels, genome) and the loading of tracks.
package org.broad.igv.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JRootPane;

import org.apache.log4j.Logger;
import org.broad.igv.exceptions.DataLoadException;
import org.broad.igv.feature.RegionOfInterest;
import org.broad.igv.feature.genome.GenomeManager;
import org.broad.igv.sam.AlignmentTrack;
import org.broad.igv.sam.CoverageTrack;
import org.broad.igv.session.Session;
import org.broad.igv.track.FeatureTrack;
import org.broad.igv.track.Track;
import org.broad.igv.ui.event.AlignmentTrackEventListener;
import org.broad.igv.ui.panel.FrameManager;
import org.broad.igv.ui.panel.MainPanel;
import org.broad.igv.ui.panel.TrackPanel;
import org.broad.igv.util.ResourceLocator;
import org.broad.igv.variant.VariantTrack;

public class IGV {
    protected static final Logger log = Logger.getLogger(IGV.class);
    protected static IGV theInstance;
    protected Session session;
    protected Frame mainFrame;
    protected IGVContentPane contentPane;
    protected GenomeManager genomeManager;
    protected Track geneTrack;
    protected Track sequenceTrack;
    protected JRootPane rootPane;
    protected Component glassPane;
    protected Component dNdGlassPane;
    private final Collection<AlignmentTrackEventListener> alignmentTrackListeners = new ArrayList<>();
    private final Collection<Object> groupListeners = new ArrayList<>();
    private String rightClickPosition;

    public static IGV getInstance() {
        return theInstance;
    }

    public Session getSession() {
        return session;
    }

    public IGVContentPane getContentPane() {
        return contentPane;
    }

    public MainPanel getMainPanel() {
        return contentPane.getMainPanel();
    }

    public GenomeManager getGenomeManager() {
        return genomeManager;
    }

    public Track getGeneTrack() {
        return geneTrack;
    }

    public Track getSequenceTrack() {
        return sequenceTrack;
    }

    public void setGenomeTracks(Track geneTrack) {
        this.geneTrack = geneTrack;
    }

    /**
     * Empty here, as are the two cursor methods below; IGV builds its custom cursors in these.
     */
    public void createHandCursor() {
    }

    public void createZoomCursors() {
    }

    public void createDragAndDropCursor() {
    }

    public void goToLocus(String locus) {
        FrameManager.getDefaultFrame().jumpTo(locus);
        contentPane.updateCurrentCoordinates();
        contentPane.repaint();
    }

    public List<TrackPanel> getTrackPanels() {
        return getMainPanel().getTrackPanels();
    }

    public List<Track> getAllTracks(boolean includeGeneTrack) {
        List<Track> tracks = new ArrayList<>();
        for (TrackPanel trackPanel : getTrackPanels()) {
            tracks.addAll(trackPanel.getTracks());
        }
        return tracks;
    }

    /**
     * Puts every file's tracks into the first panel; IGV places tracks in panels chosen by their
     * type.
     */
    public void loadResources(Collection<ResourceLocator> locators) {
        for (ResourceLocator locator : locators) {
            getTrackPanels().get(0).addTracks(load(locator));
        }
    }

    /**
     * The tracks of a file, by its name: coverage and alignments for ".bam", variants for ".vcf"
     * and ".vcf.gz", a plain track for ".seg", features otherwise. Features are read when asked.
     */
    public List<Track> load(ResourceLocator locator) {
        // Picks the track type by file extension alone; IGV's loading reads many more formats.
        String path = locator.getPath();
        if (!new File(path).isFile()) {
            throw new DataLoadException("Cannot open " + path, null);
        }
        try {
            if (path.endsWith(".bam")) {
                CoverageTrack coverageTrack = new CoverageTrack(locator);
                return Arrays.asList(coverageTrack, new AlignmentTrack(locator, coverageTrack));
            } else if (path.endsWith(".vcf") || path.endsWith(".vcf.gz")) {
                return Collections.singletonList(new VariantTrack(locator));
            } else if (path.endsWith(".seg")) {
                return Collections.singletonList(new Track(locator));
            }
            return Collections.singletonList(new FeatureTrack(locator));
        } catch (RuntimeException e) {
            throw new DataLoadException("Cannot load " + path, e);
        }
    }

    public void removeTracks(Collection<Track> tracks) {
        for (TrackPanel trackPanel : getTrackPanels()) {
            trackPanel.removeTracks(tracks);
        }
    }

    public void addRegionOfInterest(RegionOfInterest region) {
        session.addRegionOfInterest(region);
        contentPane.repaint();
    }

    public synchronized void addAlignmentTrackEventListener(AlignmentTrackEventListener listener) {
        alignmentTrackListeners.add(listener);
    }

    public void showLoadedTrackCount() {
        contentPane.getStatusBar().setMessage(getAllTracks(false).size() + " tracks loaded");
    }

    public void resetStatusMessage() {
        contentPane.getStatusBar().setMessage(" ");
    }

    public String getCurrentPosition() {
        return FrameManager.getDefaultFrame().getFormattedLocusString();
    }

    public String getRightClickPosition() {
        return rightClickPosition;
    }

    public void setRightClickPosition(String position) {
        rightClickPosition = position;
    }

    /**
     * Paints the component to the file, in the format its extension names, PNG by default.
     */
    public void createSnapshotNonInteractive(Component target, File file, boolean paintOffscreen) throws IOException {
        // paintOffscreen is ignored and only formats ImageIO can write are supported; IGV's
        // snapshot also writes SVG.
        BufferedImage image = new BufferedImage(target.getWidth(), target.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        target.paint(g);
        g.dispose();
        String name = file.getName();
        String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "png";
        if (!ImageIO.write(image, format, file)) {
            throw new IOException("No image writer for " + format);
        }
    }
}
