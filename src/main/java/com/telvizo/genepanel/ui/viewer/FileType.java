/*
 * Kinds of file the viewer's load, replace and reload calls are told to handle.
 */
package com.telvizo.genepanel.ui.viewer;

public enum FileType {
    Track, BAM, VCF, SEG, GZ
}
