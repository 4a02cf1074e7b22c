// Stand-in for IGV: marks what listens to alignment track events.
package org.broad.igv.ui.event;

public interface AlignmentTrackEventListener {
}
