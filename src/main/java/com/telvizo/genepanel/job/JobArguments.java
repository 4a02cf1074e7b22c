/*
 * Immutable holder of a job's analysis type, fixed at construction and read back through its
 * getter.
 */
package com.telvizo.genepanel.job;

public class JobArguments {
    private final AnalysisType analysisType;

    public JobArguments(AnalysisType analysisType) {
        this.analysisType = analysisType;
    }

    public AnalysisType getAnalysisType() {
        return analysisType;
    }
}
