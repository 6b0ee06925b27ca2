package com.mf.protocol.mynamecard;

/**
 * One entry of the report reasons list.
 */
public class ReportData {
}
