package com.telvizo.genepanel.ui.viewer;

public interface IGenomeDisplay {
    /** The embedding application's handler of drag selections and previous/next feature steps. */
    interface SelectionAction {
        /**
         * The locus comes with a prefix: S-> for a drag, N-> for next, P-> for previous.
         */
        void act(String locus);

        /** Whether the last step reached the first or last feature. */
        boolean isEndLocation();
    }
}
