package com.telvizo.genepanel.entities;

/** Reads and sets the location the viewer shows. */
public interface IGenomicLocationController {
    /**
     * Positions are as typed, so chr7:1000-2000 gives start 1000 and stop 2000.
     */
    void setCurrentLocation(String chrName, int start, int stop);

    String getChrName();

    int getStart();

    int getStop();
}
