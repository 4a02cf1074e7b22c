package com.telvizo.genepanel.ui.tables;

import java.util.HashMap;

/** Maps a colour key to an "r:g:b" colour. */
public class TriageCellColorMap<K, V> extends HashMap<K, V> {
}
