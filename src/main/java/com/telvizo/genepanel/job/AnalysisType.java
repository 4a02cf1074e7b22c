/*
 * Kinds of analysis a job can run, carried by JobArguments.
 */
package com.telvizo.genepanel.job;

public enum AnalysisType {
    AIO, TUMOR, TRIO
}
